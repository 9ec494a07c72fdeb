package local.mediav;

import android.app.NativeActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

public class Text2Bitmap2 {

	private static final int maxfonts = 8;
	private static int fontsnum = 0;
	private static Typeface[] typefaces = new Typeface[maxfonts];
	private static String[] fontnames = new String[maxfonts];

    private static Bitmap bitmap = null;

    static Bitmap Char2Bitmap(String myChar, int txt_size, String fontname, NativeActivity myActivity) {
        Paint pnt = new Paint();
        Bitmap myBtmp = null;
        int bounding_width, bounding_height;
        Paint.FontMetrics fm;
        float cdesc;
        float vsize;

// Установка параметров Paint
        pnt.setColor(Color.WHITE);
        pnt.setAntiAlias(true);
		pnt.setSubpixelText(true);
        pnt.setStyle(Paint.Style.FILL);
        pnt.setTypeface(Font2Typeface(fontname, myActivity));

// Расчёт величины шрифта для достижения наибольшего соответствия запрашиваемой
		vsize = txt_size;
		// Rescales the text size until ascent plus descent rounds to exactly txt_size pixels. For
		// example, asking for 20 and measuring 23 at size 20 gives 20 * 20 / 23 ≈ 17.4 as the next
		// try. Some fonts never land on it, so it stops after 10 tries or at a zero height, and the
		// bitmap is txt_size pixels high either way.
		for (int tries = 1; ; tries++) {
			pnt.setTextSize(vsize);
	        fm = pnt.getFontMetrics();
	        bounding_height = (int) (Math.abs(fm.ascent) + Math.abs(fm.descent) + 0.5f);
			if (bounding_height == txt_size || bounding_height == 0 || tries == 10) break;
			vsize *= (float) txt_size / bounding_height;
		}
		bounding_height = txt_size;
        bounding_width = (int) (pnt.measureText(myChar) + 0.5f);
        cdesc = fm.descent;

        // An empty string or zero width returns null, since createBitmap rejects zero sizes.
        if (bounding_width != 0 && bounding_height != 0) {
// Создание растра нужного размера
        	if (bitmap != null) bitmap.recycle();
        	bitmap = Bitmap.createBitmap(bounding_width, bounding_height, Bitmap.Config.ALPHA_8);
			// The baseline sits descent pixels above the bottom, so descenders fit in the last
			// row.
			new Canvas(bitmap).drawText(myChar, 0, bounding_height - cdesc, pnt);
			myBtmp = bitmap;
        }
        return myBtmp;
    }

    /**
     * Same size fitting as Char2Bitmap, but returns only the width and leaves the shared bitmap
     * alone.
     */
    static int Char2BitmapW(String myChar, int txt_size, String fontname, NativeActivity myActivity)
{
        Paint pnt = new Paint();
        int bounding_width = 0;
        int bounding_height;
        Paint.FontMetrics fm;
        float vsize;

// Установка параметров Paint
        pnt.setColor(Color.WHITE);
        pnt.setAntiAlias(true);
        pnt.setTypeface(Font2Typeface(fontname, myActivity));
		pnt.setSubpixelText(true);
        pnt.setStyle(Paint.Style.FILL);

		vsize = txt_size;
		for (int tries = 1; ; tries++) {
			pnt.setTextSize(vsize);
	        fm = pnt.getFontMetrics();
	        bounding_height = (int) (Math.abs(fm.ascent) + Math.abs(fm.descent) + 0.5f);
			if (bounding_height == txt_size || bounding_height == 0 || tries == 10) break;
			vsize *= (float) txt_size / bounding_height;
		}
        bounding_width = (int) (pnt.measureText(myChar) + 0.5f);

		return bounding_width;
}

    /**
     * An empty name gives the default typeface; other names are loaded from assets once and cached
     * by name.
     */
    private static Typeface Font2Typeface(String fontFile, NativeActivity activity) {
        if (fontFile.length() == 0) return Typeface.DEFAULT;

        //Check archive of fonts built upon previous fonts requests
        for (int d = 0; d < fontsnum; d++)
        {
            if (fontFile.equals(fontnames[d])) return typefaces[d];
        }

        // When the cache is full, new names fall back to the default typeface and are never
        // loaded.
        if (fontsnum >= maxfonts) 	{
        	Log.e("Text2Bitmap2", "Fonts limit exceeded!");
        	return Typeface.DEFAULT;
        }

        //if not found - add new font to the list
        fontnames[fontsnum] = fontFile;
        typefaces[fontsnum] = Typeface.createFromAsset(activity.getAssets(), fontFile);

        return typefaces[fontsnum++];
    }

}
