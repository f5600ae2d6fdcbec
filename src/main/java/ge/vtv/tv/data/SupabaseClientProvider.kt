/*
 * Builds one shared Supabase client lazily on first access, from the URL and anon key compiled
 * into BuildConfig, with the Postgrest and Realtime plugins installed.
 */
package ge.vtv.tv.data

import com.google.jetstream.BuildConfig
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.realtime.Realtime

object SupabaseClientProvider {
    val client: SupabaseClient by lazy {
        createSupabaseClient(
            supabaseUrl = BuildConfig.VTV_SUPABASE_URL,
            supabaseKey = BuildConfig.VTV_SUPABASE_ANON_KEY
        ) {
            install(Postgrest)
            install(Realtime)
        }
    }
}
