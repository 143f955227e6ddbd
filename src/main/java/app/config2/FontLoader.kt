/*
 * Loads one bold serif typeface from the app's assets when the single shared instance is first
 * built. Every caller then gets that same Typeface object.
 */
package app.config2

import android.content.Context
import android.graphics.Typeface

class FontLoader private constructor(context: Context) {
    private var context: Context? = null
    private var typeface: Typeface? = null

    init {
        this.context = context.getApplicationContext()
        // createFromAsset throws if the font file cannot be read, so the first getInstance call
        // fails in that case.
        typeface = Typeface.createFromAsset(
            context.getAssets(),
            "fonts/SourceHanSerifCN-Bold.otf"
        )
    }

    fun getTypeface(): Typeface? {
        return typeface
    }

    companion object {
        private var instance: FontLoader? = null
        fun getInstance(context: Context): FontLoader {
            if (FontLoader.instance == null) {
                synchronized(FontLoader::class.java) {
                    if (FontLoader.instance == null) {
                        FontLoader.instance = FontLoader(context)
                    }
                }
            }
            return FontLoader.instance!!
        }
    }
}
