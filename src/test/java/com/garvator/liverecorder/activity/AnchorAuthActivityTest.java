/*
 * Tests the anchor application form that home's live button opens for a signed-in user who is not
 * yet an anchor. Each test starts from the form built out of the intent home really started, once
 * its fields show the saved application. The first test fills every field, takes three photos
 * through the pick sheet's camera entry and submits. It then drives the backend through review,
 * rejection and pass, checking the dialog home shows for each. The second test walks the
 * validation checks in the order submit applies them, then cancels a changed form.
 */
package com.garvator.liverecorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garvator.liverecorder.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testutil.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class AnchorAuthActivityTest {
    private MainActivity main;
    private AnchorAuthActivity form;

    /** Home's live button of a signed-in user who is no anchor opens the form, which loads the saved application. */
    @Before
    public void setUp() {
        TestBackend.reset();
        // Installed before any screen opens, so photo handling in the form meets it from the first
        // use.
        MediaScanner.install();
        signIn(TestBackend.PHONE, TestBackend.PASSWORD);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.liveBtn);
        // Building from the started intent passes the form whatever extras home put on it.
        form = Robolectric.buildActivity(AnchorAuthActivity.class, started(main, AnchorAuthActivity.class)).setup().get();
        // The phone field is filled only once the saved application has loaded, so waiting for it
        // means the form is ready.
        await(() -> TestBackend.PHONE.equals(text(form, R.id.editText1)));
    }

    /** Sets the expiry through the date picker, the given number of years on. */
    private void pickExpiry(int years) {
        click(form, R.id.editText3);
        Dialog picker = dialog();
        ((NumberPicker) picker.findViewById(R.id.year)).setValue(Calendar.getInstance().get(Calendar.YEAR) + years);
        picker.findViewById(R.id.ok).performClick();
    }

    /** Takes the ID photo with the camera the pick sheet offers. */
    private void takePhoto(int view) throws IOException {
        click(form, view);
        clickText(dialog().getWindow().getDecorView(), form.getString(R.string.take_photo));
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        // The camera intent's output URI names the file the form will read, so the photo is
        // written exactly there before the result comes back.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // Answers the camera request with RESULT_OK, as a camera app would after saving the
        // picture.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void filledFormIsSubmittedAndHomeShowsItsReviewState() throws IOException {
        type(form, R.id.editText2, "张三");
        type(form, R.id.editText7, "11010519491231002X");
        pickExpiry(5);
        type(form, R.id.editText5, "张三的直播间");
        click(form, R.id.toggle);
        ListView games = form.findViewById(R.id.listView);
        // Row 0 is built straight from the adapter with no recycled view, and its game entry is
        // clicked inside that row.
        clickText(games.getAdapter().getView(0, null, games), "英雄联盟");
        assertEquals("英雄联盟", text(form, R.id.editText6));
        takePhoto(R.id.pic1);
        takePhoto(R.id.pic2);
        takePhoto(R.id.pic3);
        click(form, R.id.sumbit);
        toast("保存成功");
        assertTrue(form.isFinishing());

        click(main, R.id.liveBtn);
        Dialog state = dialog();
        assertEquals(main.getString(R.string.live_apply_title), ((TextView) state.findViewById(R.id.liveApplyTitle)).getText().toString());
        state.dismiss();

        // A rejection with a reason switches home's dialog to the failed title, whose button
        // reopens the form.
        TestBackend.reject(TestBackend.PHONE, "照片不清晰");
        click(main, R.id.liveBtn);
        state = dialog();
        assertEquals(main.getString(R.string.live_apply_title_failed), ((TextView) state.findViewById(R.id.liveApplyTitle)).getText().toString());
        state.findViewById(R.id.liveApplyBtn).performClick();
        started(main, AnchorAuthActivity.class);

        // Once passed, the same dialog button opens the live room setup screen instead of the
        // form.
        TestBackend.pass(TestBackend.PHONE);
        click(main, R.id.liveBtn);
        dialog().findViewById(R.id.liveApplyBtn).performClick();
        started(main, LiveActivity.class);
    }

    @Test
    public void badFieldsAreRefusedAndCancellingChangesAsksFirst() {
        // Each submit stops at the first bad field: empty real name, ID check digit, missing
        // expiry, past expiry, empty room name.
        click(form, R.id.sumbit);
        toast(form.getString(R.string.check_realname_empty));
        type(form, R.id.editText2, "张三");
        // This ID differs from the valid one only in its last character, so only the check digit
        // fails.
        type(form, R.id.editText7, "110105194912310021");
        click(form, R.id.sumbit);
        toast("身份证号码校验位错误");
        type(form, R.id.editText7, "11010519491231002X");
        click(form, R.id.sumbit);
        toast(form.getString(R.string.check_card_date));
        pickExpiry(-1);
        click(form, R.id.sumbit);
        toast(form.getString(R.string.check_date_error));
        pickExpiry(1);
        click(form, R.id.sumbit);
        toast(form.getString(R.string.check_roomname_empty));

        // Typing into another field changes the form, so cancel asks for confirmation rather than
        // closing at once.
        type(form, R.id.editText9, "欢迎");
        click(form, R.id.cancel);
        Dialog confirm = dialog();
        assertEquals("确认要取消么？", ((TextView) confirm.findViewById(R.id.text)).getText().toString());
        confirm.findViewById(R.id.ok).performClick();
        assertTrue(form.isFinishing());
    }
}
