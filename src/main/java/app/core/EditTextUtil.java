/*
 * Reports whether an EditText accepts typed input, meaning its input type is not TYPE_NULL.
 */
package app.core;

import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;

public class EditTextUtil {

  public static boolean hasInputType(@NonNull EditText editText) {
    return editText.getInputType() != InputType.TYPE_NULL;
  }
}
