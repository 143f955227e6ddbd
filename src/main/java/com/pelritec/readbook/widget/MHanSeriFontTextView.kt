/*
 * A TextView that replaces any typeface set on it with the one supplied by FontLoader whenever
 * that loader returns a non-null typeface. The requested typeface is applied instead when the
 * loader returns null or a call throws, so setting the typeface does not fail because of the
 * loader.
 */
package com.pelritec.readbook.widget

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.RequiresApi
import app.config2.FontLoader

class MHanSeriFontTextView : TextView {
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs,
        defStyleAttr) {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {

    }

    override fun setTypeface(typeface: Typeface?) {
        var mTypeFace: Typeface? = typeface

        // A failure here, including a null loader tripping the !! assertion, is dropped and the
        // caller's typeface is kept.
        try {
            val fontLoader = FontLoader.getInstance(this.context)
            val targetTypeFace = fontLoader!!.getTypeface()
            if (targetTypeFace != null) {
                mTypeFace = targetTypeFace
            }
        } catch (e: Exception) {
        }
        super.setTypeface(mTypeFace)
    }
}
