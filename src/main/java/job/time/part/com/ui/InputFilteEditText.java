/*
 * Plain AppCompatEditText subclass. Only the inflation constructor exists, so it is built from
 * layout XML, not from code with a Context alone.
 */
package job.time.part.com.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class InputFilteEditText extends AppCompatEditText {

    public InputFilteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
