package com.dalvevan.airplay.receiver.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.databinding.ActivityTroubleshootBinding
import com.dalvevan.airplay.receiver.ui.fragment.TroubleshootLandFragment
import com.dalvevan.airplay.receiver.ui.fragment.TroubleshootPortFragment

/**
 * The help screen (menu row HELP): connection tips as focusable titles on a TV or in landscape
 * ([TroubleshootLandFragment]), else as expandable cards ([TroubleshootPortFragment]).
 */
class TroubleshootActivity : TransparentStatusbarActivity<ActivityTroubleshootBinding>() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, TroubleshootActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            val landscape = ReceiverApp.instance.isTv ||
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            val fragment = if (landscape) TroubleshootLandFragment() else TroubleshootPortFragment()
            supportFragmentManager.beginTransaction().replace(R.id.fm_container, fragment).commit()
        }
    }
}
