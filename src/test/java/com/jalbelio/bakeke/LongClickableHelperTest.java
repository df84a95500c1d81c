/*
 * Checks that LongClickableHelper.setLongClickable acts by type: a TextView and its subclass
 * Button become long-clickable, a plain View keeps its default, and null is accepted without an
 * exception.
 */
package com.jalbelio.bakeke;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LongClickableHelperTest {

    @Test
    public void changesTextViewsOnlyAndIgnoresNull() {
        Context context = RuntimeEnvironment.getApplication();
        TextView text = new TextView(context);
        Button button = new Button(context);
        View view = new View(context);

        LongClickableHelper.setLongClickable(text, true);
        LongClickableHelper.setLongClickable(button, true);
        LongClickableHelper.setLongClickable(view, true);
        // Reaching the assertions shows that null is tolerated, because any exception here fails
        // the test.
        LongClickableHelper.setLongClickable(null, true);

        assertTrue(text.isLongClickable());
        assertTrue(button.isLongClickable());
        // A plain View starts out not long-clickable, so false shows the helper left it alone.
        assertFalse(view.isLongClickable());
    }
}
