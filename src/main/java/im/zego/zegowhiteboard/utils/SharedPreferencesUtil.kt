/*
 * Stores and reads the regular and bold font asset paths in the private preferences file named by
 * env. setApplicationContext must run before any getter or setter, because every access goes
 * through the lateinit context.
 */
package im.zego.zegowhiteboard.utils

import android.content.Context
import android.content.SharedPreferences
import kotlin.jvm.JvmStatic

class SharedPreferencesUtil {
    companion object {
        /**
         * Reading this before setApplicationContext has set it throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var context: Context
        private val env = "ENV_SETTING"

        private fun getSharedPreferences(spFileName: String): SharedPreferences {
            return context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun getCustomBoldFontFromAsset(): String {
            return getSharedPreferences(env).getString("boldAssetPath", "")!!
        }

        @JvmStatic
        fun getCustomRegularFontFromAsset(): String {
            return getSharedPreferences(env).getString("regularAssetPath", "")!!
        }

        fun setApplicationContext(applicationContext: Context) {
            context = applicationContext
        }

        @JvmStatic
        fun setCustomFontFromAsset(regularAssetPath : String, boldAssetPath: String) {
            val sp = getSharedPreferences(env)
            sp.edit().putString("regularAssetPath", regularAssetPath).apply()
            sp.edit().putString("boldAssetPath", boldAssetPath).apply()
        }
    }
}
