/*
 * Shows a text-entry dialog in its own activity and returns the accepted text as an activity
 * result. SetupEditBox stores the starting text and a title chosen by number in static fields, and
 * onCreate reads them when the activity starts, so SetupEditBox must run first. On OK, removeEmoji
 * strips emoji from the entry and it is cut to eight UTF-16 units. Any change is written back into
 * the field and the dialog stays open for another OK. An unchanged, non-empty entry is returned
 * under "editboxtext" and the activity finishes.
 */
package local.mediav;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NativeActivity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

@TargetApi(9)
public class EditBoxActivity extends Activity {

	/**
	 * Working state of the OK handler: the entry being checked, its truncated form, whether
	 * filtering or truncation changed it, and the running unit count.
	 */
	String inputText;
	EditText edttext;
	AlertDialog m_dlg;
	String outtext;
	boolean editflg;
	int textweight;
	String filteredText;

	/**
	 * Static so that values set before the activity exists are visible to onCreate of the new
	 * instance.
	 */
	private static String text = "";
	private static String title = "";
	private static int titleno = 0;
	
	static final void SetupEditBox(
			final int x, final int y, final int w, final int h,
			final String defaultText, final String title, final int maxLength,
			final NativeActivity nativeActivity,
			final String text,final int titleno) {
		EditBoxActivity.text = defaultText;
		EditBoxActivity.titleno = titleno;
		
		// Only the four listed numbers pick a localized title string; any other number leaves the
		// title empty.
		if(EditBoxActivity.titleno == 171)
		{
			EditBoxActivity.title = nativeActivity.getString(
					R.string.message_input171);			
		}
		else if(EditBoxActivity.titleno == 179)
		{
			EditBoxActivity.title = nativeActivity.getString(
					R.string.message_input179);			
		}
		else if(EditBoxActivity.titleno == 545)
		{
			EditBoxActivity.title = nativeActivity.getString(
					R.string.message_input545);			
		}
		else if(EditBoxActivity.titleno == 370)
		{
			EditBoxActivity.title = nativeActivity.getString(
					R.string.message_input370);			
		}
		else
		{
			EditBoxActivity.title = "";			
		}

	}
	
	// Strips emoji and other unsupported characters from UTF-16BE encoded text.
	final byte[] removeEmoji(final byte in[]) {

		final char specialEmoji[] = {
               '\u2002', '\u2003', '\u2005', '\u203C', '\u2049', '\u2702', '\u2705', '\u2708', '\u2709', '\u270A', '\u270B', '\u270C',
               '\u270F', '\u2712', '\u2714', '\u2716', '\u2728', '\u2733', '\u2734', '\u2744', '\u2747', '\u274C', '\u274E', '\u2753',
               '\u2754', '\u2755', '\u2757', '\u2764', '\u2795', '\u2796', '\u2797', '\u27A1', '\u27B0', '\u2934', '\u2935', '\u2B05',
               '\u2B06', '\u2B07', '\u2B1B', '\u2B1C', '\u2B50', '\u2B55', '\u3030', '\u303D', '\u3297', '\u3299', '\u27BF', '\u00A9', '\u00AE' ,  '\\' , '{' ,'}'       };

		byte out[];
		int i;		
		
		// Walks the input two bytes at a time as big-endian UTF-16 and copies each kept unit into
		// a new array two or four bytes longer. Null or empty input is returned as is. The input
		// must have an even length, since each step reads in[i + 1].
		if (in == null || in.length == 0) {
			return in;
		}

		out = new byte[0];

		int skip = 0;
		char orgChar = 0;
		
		for (i = 0; i < in.length; i = i + 2) {
			
			if (skip == 0) {
				orgChar = (char)(((in[i] & 0xff) << 8) | (in[i + 1] & 0xff));
											
				// A high surrogate is held in orgChar and the else branch handles the next unit as
				// its low half; a high surrogate in the last position is dropped.
				if (0xd800 <= orgChar && orgChar <= 0xdbff) {
					skip = 1;
					continue;
				}

				// Drops the U+2100–U+26FF block except U+263B and U+21A8.
				if ((0x2100 <= orgChar && orgChar <= 0x26FF) && (orgChar != 0x263B) && (orgChar != 0x21A8))	{	continue;	}

				if ((0xe001 <= orgChar && orgChar <= 0xe05a)
						|| (0xe101 <= orgChar && orgChar <= 0xe15a)
						|| (0xe201 <= orgChar && orgChar <= 0xe253)
						|| (0xe301 <= orgChar && orgChar <= 0xe34d)
						|| (0xe401 <= orgChar && orgChar <= 0xe44c)
						|| (0xe501 <= orgChar && orgChar <= 0xe537)
						)	{	continue;	}
				
				boolean isSpecialEmoji = false;
				for (char specialEmoji_c : specialEmoji) {
					if (orgChar == specialEmoji_c) {
						isSpecialEmoji = true;
						break;
					}
				}

				if (isSpecialEmoji) {continue;}

				// A combining keycap mark U+20E3 is dropped when the unit before it is a digit or
				// '#'; that digit or '#' has already been kept.
				if (orgChar == 0x20e3 && i > 0) {

					final char beforeChar = (char)(((char)in[i - 2] << 8) | ((char)in[i - 1]));

					if (beforeChar >= 0x30 && beforeChar <= 0x39) {continue;}
					if (beforeChar == 0x23){continue;}
				}
				// Any other unit in the U+E000–U+F8FF private-use area is dropped as well.
				if (0xe000 <= orgChar && orgChar <= 0xf8ff){continue;}
								
				final byte tmp[] = new byte[out.length + 2];
				
				System.arraycopy(out, 0, tmp, 0, out.length);
									
				tmp[tmp.length - 2] = (byte)(orgChar >> 8);
				tmp[tmp.length - 1] = (byte)(orgChar & 0xff);

				out = tmp;
			} else {
				skip = 0;
				
				final char orgChar2 = (char)(((in[i] & 0xff) << 8) | (in[i + 1] & 0xff));
				
				// Standard surrogate decoding: 0xD83D with 0xDE00 gives 0x3D*0x400 + 0x200 +
				// 0x10000 = 0x1F600, which falls in the first range below and is dropped.
				final long codePoint = ((orgChar - 0xd800L)*0x400L + (orgChar2 - 0xdc00L) + 0x10000L);
				
				if (0x1d000 <= codePoint && codePoint <= 0x1f77f) {continue;}
				if (0xf0000 <= codePoint && codePoint <= 0xffffd) {continue;}
				if (0x100000 <= codePoint && codePoint <= 0x10fffd) {continue;}

				// Kept pairs are written back unchanged, high unit first.
				final byte tmp[] = new byte[out.length + 4];
				System.arraycopy(out, 0, tmp, 0, out.length);
				
				tmp[tmp.length - 4] = (byte)(orgChar >> 8);
				tmp[tmp.length - 3] = (byte)(orgChar & 0xff);				
				tmp[tmp.length - 2] = (byte)(orgChar2 >> 8);
				tmp[tmp.length - 1] = (byte)(orgChar2 & 0xff);
				
				out = tmp;
			}
		}
		
		return out;
	}
		
	
	public EditBoxActivity() {
	}

	@Override
	public void finish() {
		super.finish();

		// Turns off the exit animation, matching the FLAG_ACTIVITY_NO_ANIMATION that
		// MyNativeActivity uses when it launches this activity.
		overridePendingTransition(0, 0);
	}

	public void setResultText()
	{
		Intent intent = new Intent();
		// MyNativeActivity.onActivityResult reads the text back under this same key.
		intent.putExtra("editboxtext", edttext.getText().toString());
		this.setResult(RESULT_OK, intent);		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		View editbox = LayoutInflater.from(this).inflate(R.layout.editbox, null);

		edttext = (EditText) editbox.findViewById(R.id.editText);
		edttext.setText(text);
		// Places the cursor after the starting text.
		edttext.setSelection(text.length());

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the back key and outside taps do not dismiss the dialog; only the OK
		// path closes it.
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setView(editbox);

		builder.setNegativeButton("CANCEL", null);
		builder.setPositiveButton("OK", null);

		// The listeners are replaced on the shown buttons below instead of being passed to the
		// builder, so a click does not dismiss the dialog by itself.
		m_dlg = builder.show();

		m_dlg.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editflg = false;
					inputText = edttext.getText().toString();					
					
					try {
						// Encoded as UTF-16BE because removeEmoji reads big-endian code units.
						final byte b[] = inputText.getBytes("UTF-16BE");
						
						final byte filteredBytes[] = removeEmoji(b);
						filteredText = new String(filteredBytes,Charset.forName("UTF-16BE"));
						if(!inputText.equals(filteredText))
						{
							inputText = filteredText;
							editflg = true;
						}
					} catch (UnsupportedEncodingException e1) {							
							e1.printStackTrace();
					}
										
					textweight = 0;
					outtext = "";
					// Keeps at most 8 UTF-16 units; a 10-unit entry is cut to its first 8, and a
					// surrogate pair that the cut would split is dropped whole.
					for(int i = 0; i < inputText.length(); i++)
					{
						final String text = inputText.substring(i, i + 1);
						textweight++;
						if(textweight > 8 || (textweight == 8 && Character.isHighSurrogate(text.charAt(0))))
						{
							break;
						}
						outtext += text;
					
						
					}
					
					
					// The field still holds the unfiltered entry here, so a length drop from
					// either filtering or truncation marks the entry as edited.
					if(outtext.length() != edttext.getText().toString().length()){
						inputText = outtext;
						editflg = true;
					}
					
					edttext.setText(inputText);
					edttext.setSelection(inputText.length());
					
					// An edited entry keeps the dialog open so the user sees the changed text and
					// presses OK again; an empty entry is never accepted.
					if(editflg || edttext.getText().toString().equals("")){
						return;
					}
					m_dlg.dismiss();
					m_dlg = null;

					setResultText();
					finish();
				}
				
			});

		m_dlg.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel only clears the field; it neither closes the dialog nor returns a
						// result.
						edttext.setText("");
					}
					
				});

	}	

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
