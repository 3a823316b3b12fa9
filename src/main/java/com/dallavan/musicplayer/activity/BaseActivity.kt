/*
 * Applies the saved app language before the activity gets its context, then in onCreate inflates
 * the subclass's binding, sets it as content, routes system back to handleBack and finally calls
 * setupViews. Subclasses can use binding only after onCreate has assigned it.
 */
package com.dallavan.musicplayer.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.dallavan.musicplayer.utils.PrefUtils
import java.util.Locale

abstract class BaseActivity<VB:ViewBinding> : AppCompatActivity() {
    protected lateinit var binding: VB
    abstract fun createBinding(): VB
    abstract fun setupViews()
    abstract fun handleBack()
    override fun attachBaseContext(context: Context?) {
        // A stored empty language falls back to the device language, so the locale is never built
        // from an empty tag.
        var language = PrefUtils.getPreferences(context).getString(
            "pref_language",
            Locale.getDefault().getLanguage()
        ) ?: ""
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage()
        }
        val locale = Locale(language.lowercase(Locale.getDefault()))
        // This changes the process-wide default locale as well as this context's configuration.
        Locale.setDefault(locale)
        var contextWrapper: Context? = null
        if (context != null){
            val resources = context.resources
            val config: Configuration = resources.configuration
            config.setLocale(locale)
            config.setLayoutDirection(locale)
            contextWrapper = context.createConfigurationContext(config)
        }
        super.attachBaseContext(contextWrapper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        // The callback is always enabled, so back never falls through to the default behaviour and
        // each subclass decides what happens in handleBack.
        onBackPressedDispatcher.addCallback(this,object :OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                handleBack()
            }
        })
        setupViews()
    }
}
