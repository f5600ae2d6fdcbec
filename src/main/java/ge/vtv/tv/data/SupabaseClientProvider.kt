package ge.vtv.tv.data

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.realtime.Realtime

object SupabaseClientProvider {
    /**
     * Built lazily on first access, so one client is shared by all callers of this object.
     */
    val client: SupabaseClient by lazy {
        createSupabaseClient(
            supabaseUrl = "https://YOUR_PROJECT_ID.supabase.co",
            supabaseKey = ""
        ) {
            // Both plugins are installed inside the builder block, before the client is created.
            install(Postgrest)
            install(Realtime)
        }
    }
}
