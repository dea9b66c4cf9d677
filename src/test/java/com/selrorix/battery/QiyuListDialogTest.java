/*
 * Shows the library list dialog on a bare activity with three labels and a callback that records
 * tapped indexes, then inspects its view tree. The list holds six children for three items: child
 * 0 is hidden and the second label is child 3. After the tap the main looper is drained so the
 * close and the callback run before both are checked.
 */
package com.selrorix.battery;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qiyukf.unicorn.widget.a.ListDialogExample;
import com.qiyukf.unicorn.widget.a.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QiYu list dialog: items shown, a tap on item i closes it and reports i. */
@RunWith(RobolectricTestRunner.class)
public class QiyuListDialogTest {

    @Test
    public void tapOnItemClosesDialogAndReportsItsIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> reported = new ArrayList<>();
        a.DialogHolder dialog = ListDialogExample.show(activity, new CharSequence[]{"复制", "转发", "删除"}, reported::add);
        assertTrue(dialog.isShowing());

        ViewGroup list = (ViewGroup) dialog.a.getChildAt(0);
        assertEquals(6, list.getChildCount());
        assertEquals(View.GONE, list.getChildAt(0).getVisibility());
        TextView second = (TextView) list.getChildAt(3);
        assertEquals("转发", second.getText().toString());

        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(1), reported);
    }
}
