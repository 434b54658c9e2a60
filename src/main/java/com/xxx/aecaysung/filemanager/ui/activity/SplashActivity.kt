/*
 * Shows a splash screen: the icon card scales and fades in, the credit text slides up, and the
 * system bars match the theme before control passes to MainActivity. A category-page request from
 * the launching intent is forwarded; without one, the handoff waits one second.
 */
package com.xxx.aecaysung.filemanager.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.xxx.aecaysung.filemanager.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val cvCover: CardView = findViewById(R.id.cv_icon_main)
        // Starting from zero lets the animation grow and fade the card in over 500 ms.
        cvCover.scaleX = 0F
        cvCover.scaleY = 0F
        cvCover.alpha = 0F
        cvCover.animate().setStartDelay(20).setDuration(500).scaleX(1F).scaleY(1F).alpha(1F)
                .setInterpolator(AccelerateInterpolator()).start()

        val tvPoweredBy: TextView = findViewById(R.id.tv_powered_by)
        tvPoweredBy.alpha = 0F
        tvPoweredBy.translationY = 100F
        tvPoweredBy.animate().setStartDelay(20).setDuration(500).alpha(1F).translationY(0F)
                .setInterpolator(AccelerateInterpolator()).start()

        window.statusBarColor = resources.getColor(R.color.background_color)
        // A null configuration counts as the light theme.
        val isDarkTheme = resources.configuration?.let {
            (it.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        } ?: false

        // Light bar flags give dark icons on the light background; the dark theme clears all
        // flags.
        window.decorView.systemUiVisibility = if (isDarkTheme) {
            0
        } else {
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
        window.navigationBarColor = resources.getColor(R.color.background_color)

        CoroutineScope(Dispatchers.Main).launch {
            // -1 means no request; any other value opens MainActivity at once.
            var categoryPageRequest = intent.getIntExtra("request_open_category_page", -1)
            if (categoryPageRequest == -1)
            // Delay, so user can see the splash screen
                delay(1000)

            openMainActivity(categoryPageRequest)
        }
    }

    fun openMainActivity(categoryPageRequest: Int) {
        val intent = Intent(this, MainActivity::class.java).apply {
            putExtra("request_open_category_page", categoryPageRequest)
        }
        startActivity(intent)
        // Finishing keeps Back in MainActivity from returning to the splash.
        finish()
    }

    /**
     * Back is ignored while the splash shows.
     */
    override fun onBackPressed() {}
}
