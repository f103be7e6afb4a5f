/*
 * Plays save, load, overwrite and delete through SaveDialog, with the test answering for the page
 * over the bridge. Opening either kind of dialog stops the game. A save asks the page for its
 * data, which comes back through sendSaveGameData, and then for a preview picture, which comes
 * back through the evaluateJavascript callback. Dismissing the dialog resumes the game. Choosing a
 * filled slot in a load dialog sends the saved data to the page and closes the dialog.
 */
package com.renrelin.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cml.cmlib.util.FileUtils;
import com.renrelin.ds.jxtzds.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

public class SaveDialogTest extends GameTest {

    @Before
    public void setUp() {
        start();
    }

    /** The page's answer to androidToJS_GetPreviewPicData, JSON-quoted as a WebView hands it back. */
    private static String preview(int width) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The bitmap is width pixels wide and 4 high, so a slot's preview can be told apart by its
        // width, for example 8 against 12.
        Bitmap.createBitmap(width, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps the base64 on one line inside the quoted string.
        return "\"data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"";
    }

    /**
     * Both kinds are opened through the bridge, as the page opens them. The StopGame check shows
     * that showing the dialog pauses the game before anything else.
     */
    private SaveDialog open(boolean save) {
        if (save) {
            bridge.showSaveDialog();
        } else {
            bridge.showLoadFileDialog();
        }
        idle(0);
        assertEquals("javascript:androidToJS_StopGame()", lastScript());
        return (SaveDialog) ShadowDialog.getLatestDialog();
    }

    /** The page's side of a save once the app has asked for its data. */
    private void answerSave(String data, int previewWidth) {
        // The data request comes first, and the preview is asked for only after sendSaveGameData.
        assertEquals("javascript:androidToJS_GetSaveGameData()", lastScript());
        bridge.sendSaveGameData(data);
        idle(0);
        assertEquals("javascript:androidToJS_GetPreviewPicData()", lastScript());
        // The answer goes to the callback of the last evaluated script, which is the preview
        // request checked just above.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(preview(previewWidth));
    }

    /**
     * Makes one finished save and closes the dialog, so the next open reads a slot that is already
     * filled.
     */
    private SaveDialog save(int slot, String data, int previewWidth) {
        SaveDialog dialog = open(true);
        dialog.findViewById(slot).performClick();
        answerSave(data, previewWidth);
        dialog.dismiss();
        idle(0);
        return dialog;
    }

    private static AlertDialog confirmation(String message) {
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message view of an AlertDialog is android.R.id.message, so its text shows which
        // question was asked.
        assertEquals(message, ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        return alert;
    }

    private static int previewWidth(SaveDialog dialog, int slot) {
        return ((BitmapDrawable) ((android.widget.ImageButton) dialog.findViewById(slot)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void saveThenLoadOnTwoSlots() {
        SaveDialog dialog = open(true);
        dialog.findViewById(R.id.slot1).performClick();
        answerSave("{\"score\":1}", 8);
        assertEquals(activity.getString(R.string.save_tip_success), ShadowToast.getTextOfLatestToast());
        // A successful save makes the slot's delete icon visible and puts the preview on the slot
        // button; 8 is the width given to answerSave.
        assertEquals(View.VISIBLE, dialog.deleteIcon1.getVisibility());
        assertEquals(8, previewWidth(dialog, R.id.slot1));
        // A second save while the dialog stays open asks the page for its own preview.
        dialog.findViewById(R.id.slot2).performClick();
        answerSave("{\"note\":\"it's\"}", 12);
        assertEquals(12, previewWidth(dialog, R.id.slot2));
        dialog.dismiss();
        idle(0);
        assertEquals("javascript:androidToJS_ResumeGame()", lastScript());

        SaveDialog load = open(false);
        // A new load dialog reads the saved slots back: slots 1 and 2 show delete icons, slot 3
        // does not, and slot 2 keeps its 12-wide preview.
        assertEquals(View.VISIBLE, load.deleteIcon1.getVisibility());
        assertEquals(View.VISIBLE, load.deleteIcon2.getVisibility());
        assertEquals(View.GONE, load.deleteIcon3.getVisibility());
        assertEquals(12, previewWidth(load, R.id.slot2));
        load.findViewById(R.id.slot2).performClick();
        // The JSON reaches the page as a quoted JavaScript string. Its double quotes are escaped,
        // so {"note":"it's"} arrives as "{\"note\":\"it's\"}", and the apostrophe is left as it
        // is.
        assertTrue(GameTest.RecordingWebView.scripts.contains("javascript:androidToJS_LoadGameData(\"{\\\"note\\\":\\\"it's\\\"}\")"));
        // ResumeGame follows LoadGameData, and the load dialog has closed itself.
        assertEquals("javascript:androidToJS_ResumeGame()", lastScript());
        assertFalse(load.isShowing());
    }

    @Test
    public void usedSlotAsksBeforeOverwrite() {
        save(R.id.slot1, "{\"score\":1}", 8);
        SaveDialog dialog = open(true);
        dialog.findViewById(R.id.slot1).performClick();
        AlertDialog alert = confirmation(activity.getString(R.string.save_tip_override));
        // Asking the question does not resume the game, so StopGame is still the last script.
        assertEquals("javascript:androidToJS_StopGame()", lastScript());
        // Confirming leads to the same data and preview requests as a save to an empty slot.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        answerSave("{\"score\":5}", 8);
        // gameDataKey names the private file that holds the slot's data, so the new data has
        // replaced the old.
        assertEquals("{\"score\":5}", FileUtils.ReadFile(activity, dialog.gameDataKey(dialog.slotButton1)));
    }

    @Test
    public void dialogOnMainActivityReachesGame() {
        // Built directly on MainActivity rather than through the bridge. slot5 shows that the
        // dialog has at least five slots.
        SaveDialog dialog = new SaveDialog(activity, SaveDialog.OPERATION_TYPE.SAVE);
        dialog.show();
        assertEquals("javascript:androidToJS_StopGame()", lastScript());
        dialog.findViewById(R.id.slot5).performClick();
        assertEquals("javascript:androidToJS_GetSaveGameData()", lastScript());
    }

    @Test
    public void loadOfEmptySlotSaysSo() {
        Dialog dialog = open(false);
        dialog.findViewById(R.id.slot3).performClick();
        assertEquals(activity.getString(R.string.load_tip_null), ShadowToast.getTextOfLatestToast());
        // An empty slot only gives the toast and leaves the load dialog open.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void deleteRemovesSave() {
        save(R.id.slot4, "{\"score\":4}", 8);
        SaveDialog dialog = open(true);
        // Deleting asks first. After the confirmation the icon is hidden, the button shows
        // R.drawable.save again, and the preview file is gone.
        dialog.deleteIcon4.performClick();
        confirmation(activity.getString(R.string.delete_tip)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(activity.getString(R.string.delete_tip_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.deleteIcon4.getVisibility());
        assertEquals(R.drawable.save, shadowOf(dialog.slotButton4.getDrawable()).getCreatedFromResId());
        assertNull(FileUtils.ReadFile(activity, dialog.previewDataKey(dialog.slotButton4)));
        dialog.dismiss();
        idle(0);

        // A deleted slot reads as empty in a later load dialog too.
        open(false).findViewById(R.id.slot4).performClick();
        assertEquals(activity.getString(R.string.load_tip_null), ShadowToast.getTextOfLatestToast());
    }
}
