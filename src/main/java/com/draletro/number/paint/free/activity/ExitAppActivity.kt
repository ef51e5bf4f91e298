/*
 * Shows an exit screen, then posts exitProcess(0) on the window's decor view so the whole process
 * ends one second later.
 */
package com.draletro.number.paint.free.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.draletro.number.paint.free.R
import kotlin.system.exitProcess

class ExitAppActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exit_app)
        window.decorView.postDelayed({
            exitProcess(0)
        }, 1000)
    }
}
