/*
 * Shows an eight-slot save/load dialog over a WebView game, pausing the game when created and
 * resuming it when dismissed. Each slot is keyed by its view id: a boolean flag records whether
 * the slot holds a save, and files under the same keys hold the game data string and a Base64
 * preview image. Saving is a round trip through the page: the dialog remembers the target slot in
 * pendingButton and asks the page for its data. saveGameData, called with that data, writes it and
 * then requests the preview through PreviewValueCallback. Loading reads the file back, hands it to
 * the page and closes the dialog; deleting removes both files and their flags after a
 * confirmation.
 */
package com.renrelin.ds;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.cml.cmlib.util.FileUtils;
import com.cml.cmlib.util.SPUtils;
import com.cml.cmlib.util.Utils;
import com.tencent.smtt.sdk.ValueCallback;
import com.renrelin.ds.jxtzds.R;
import com.renrelin.ds.webview.X5WebView;

import org.json.JSONObject;

/**
 * 游戏存档对话框
 * 带存档功能的游戏提供存档对话框
 */
public class SaveDialog extends Dialog {

    public Button backButton = null;
    /**
     * Slot buttons stay null until onCreate finds them; the key, refresh and icon methods call
     * getId on them, so they must run after onCreate.
     */
    public ImageButton slotButton1 = null;
    public ImageButton slotButton2 = null;
    public ImageButton slotButton3 = null;
    public ImageButton slotButton4 = null;
    public ImageButton slotButton5 = null;
    public ImageButton slotButton6 = null;
    public ImageButton slotButton7 = null;
    public ImageButton slotButton8 = null;
    /**
     * Each delete icon is also the delete button for the slot with the same number, and it is
     * shown only while that slot's game-data flag is set.
     */
    public ImageView deleteIcon1 = null;
    public ImageView deleteIcon2 = null;
    public ImageView deleteIcon3 = null;
    public ImageView deleteIcon4 = null;
    public ImageView deleteIcon5 = null;
    public ImageView deleteIcon6 = null;
    public ImageView deleteIcon7 = null;
    public ImageView deleteIcon8 = null;

    /**
     * Chooses what a slot tap does; DELETE makes onSlotClicked do nothing, since deletion goes
     * through the delete icons, and leaves the tip text unchanged.
     */
    public OPERATION_TYPE operationType; //操作的类型：保存 或 读取 或者 删除

    /**
     * One shared listener serves the back button, all eight slots and all eight delete icons,
     * dispatching on the clicked view's id.
     */
    public View.OnClickListener clickListener = new SlotClickListener();

    /**
     * Context for resources, toasts and storage; the storage methods check it for null and do
     * nothing without it.
     */
    public Activity activity = null;
    /**
     * Only one of mainActivity and mainFragment is set by each constructor; getWebView, pauseGame
     * and resumeGame try the fragment first.
     */
    public MainActivity mainActivity = null;
    public MainFragment mainFragment = null;

    // 操作类型，保存或者加载
    public enum OPERATION_TYPE{
        SAVE,
        LOAD,
        DELETE
    }

    /**
     * Activity mode: the activity is both the context and the host that is paused, resumed and
     * asked for the WebView.
     */
    public SaveDialog(MainActivity game, OPERATION_TYPE type) {
        super(game, com.syyu.gg.ls.R.style.dialog_theme);
        operationType = type;
        mainActivity = game;
        activity = game;
    }

    /**
     * Fragment mode: mainActivity stays null, and the context is whatever activity the fragment
     * has at construction time.
     */
    public SaveDialog(MainFragment fragment, OPERATION_TYPE type) {
        super(fragment.getActivity(), com.syyu.gg.ls.R.style.dialog_theme);
        mainFragment = fragment;
        operationType = type;
        activity = fragment.getActivity();
    }

    // 点击作为保存槽位的图片
    public final void onSlotClicked(ImageButton slotButton){
        // Routes a slot tap by operation type; no confirmation is asked for loading, only for
        // overwriting or deleting.
        if(operationType == OPERATION_TYPE.SAVE){
            //保存操作时，如果槽位已有数据，弹框询问是否覆盖
            requestSave(slotButton);
        }
        else if(operationType == OPERATION_TYPE.LOAD){
            requestLoad(slotButton);
        }
    }

    /**
     * 构造游戏存档key
     * @param button 存档槽位按钮
     * @return 存档key
     */
    public final String gameDataKey(ImageButton button){
        // A slot whose view id is 42 maps to "gameData42"; this one string names both the
        // saved-or-not flag and the file holding the game data, so a slot finds its save only
        // while its generated id stays the same.
        return "gameData" + button.getId();
    }

    /**
     * 构造游戏存档预览数据key
     * @param button 存档槽位按钮
     * @return 存档key
     */
    public final String previewDataKey(ImageButton button){
        // Same scheme with the "previewData" prefix, so id 42 gives "previewData42", naming the
        // preview flag and the Base64 preview file.
        return "previewData" + button.getId();
    }

    public void delete(ImageButton slotButton){
        if(activity != null) {
            // Only a slot whose flag is set gets the confirmation; tapping the icon of an empty
            // slot does nothing.
            boolean haveSavedData = (boolean) SPUtils.get(activity, gameDataKey(slotButton), false); // 是不是已经保存了数据
            if (haveSavedData) {
                new AlertDialog.Builder(activity)
                        .setMessage(activity.getResources().getString(R.string.delete_tip))
                        .setPositiveButton(activity.getResources().getString(R.string.ok), new DeleteClickListener(slotButton))
                        .setNegativeButton(activity.getResources().getString(R.string.cancel), null).show();
            }
        }
    }

    /**
     * Runs when deletion is confirmed. Order is game file, then preview file and preview flag,
     * then the game-data flag; each failure shows a toast and stops, so the flag, slot image and
     * icon are reset only after both files are deleted.
     */
    public class DeleteClickListener implements DialogInterface.OnClickListener{
        public final ImageButton button;
        public DeleteClickListener(ImageButton btn){
            button = btn;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            String dataKey = gameDataKey(button);
            // The file is deleted by the same key that names the game-data flag.
            boolean suc = FileUtils.DeleteFile(activity, dataKey);
            if (!suc) {
                Toast.makeText(activity, activity.getResources().getString(R.string.delete_fail), Toast.LENGTH_SHORT).show();
                return;
            }
            // Also removes the preview flag when the preview file delete succeeds.
            suc = deleteSlotData(button);
            if (!suc) {
                Toast.makeText(activity, activity.getResources().getString(R.string.delete_fail), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.delete_tip_success), Toast.LENGTH_SHORT).show();
                // Clearing the flag is what makes load, delete and updateDeleteIcons treat the
                // slot as empty.
                SPUtils.remove(activity, dataKey);

                // Passing false draws the default empty-slot image without reading any preview.
                updateSlotImage(button, false, null);
                updateDeleteIcons();
            }
        }
    }

    /**
     * Returns false when there is no context or the preview file could not be deleted; the preview
     * flag is removed only on success.
     */
    public final boolean deleteSlotData(ImageButton slotButton){
        boolean ret = false;
        if(activity != null) {
            String previewKey = previewDataKey(slotButton);
            boolean suc = FileUtils.DeleteFile(activity, previewKey);
            if(suc){
                SPUtils.remove(activity, previewKey);
            }
            ret = suc;
        }
        return ret;
    }

    // 请求保存
    public final void requestSave(ImageButton slotButton){
        if(activity != null) {
            // An existing save needs confirmation through OverwriteClickListener; an empty slot
            // starts the request at once.
            boolean haveSavedData = (boolean) SPUtils.get(activity, gameDataKey(slotButton), false); // 是不是已经保存了数据
            if (haveSavedData) {
                new AlertDialog.Builder(activity)
                        .setMessage(activity.getResources().getString(R.string.save_tip_override))
                        .setPositiveButton(activity.getResources().getString(R.string.ok), new OverwriteClickListener(slotButton))
                        .setNegativeButton(activity.getResources().getString(R.string.cancel), null).show();
            } else {
                // 要保存数据，准备向游戏索要当前的数据
                pendingButton = slotButton;
                // Clearing pendingPreview makes saveGameData fetch a fresh preview instead of
                // reusing one left from an earlier save.
                pendingPreview = null;
                // The callback here is null, so the data does not come back through this call;
                // saveGameData has to be called with it while pendingButton is still set.
                getWebView().evaluateJavascript("javascript:androidToJS_GetSaveGameData()",null);
            }
        }
    }

    /**
     * Confirming an overwrite starts the same request as an empty slot; saveGameData then saves
     * the new data and preview under the slot's existing keys.
     */
    public class OverwriteClickListener implements DialogInterface.OnClickListener{
        public final ImageButton button;
        public OverwriteClickListener(ImageButton btn){
            button = btn;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // 要保存数据，准备向游戏索要当前的数据
            pendingButton = button;
            pendingPreview = null;
            getWebView().evaluateJavascript("javascript:androidToJS_GetSaveGameData()",null);
        }
    }

    /**
     * Returns the fragment's WebView if there is a fragment, else the activity's, else null, which
     * is also the case in activity mode once resumeGame has cleared mainActivity.
     */
    public final X5WebView getWebView() {
        if (mainFragment != null) {
            return mainFragment.getWebView();
        } else if (mainActivity != null) {
            return mainActivity.getWebView();
        }
        return null;
    }

    // 请求加载，相关数据按钮一对一
    public final void requestLoad(ImageButton slotButton){
        if(activity != null) {
            // The flag, not the file's presence, decides whether the slot counts as saved; an
            // unset flag gives the "no save" toast.
            boolean hasData = (boolean) SPUtils.get(activity, gameDataKey(slotButton), false); // 是不是已经保存了数据
            if (hasData) {
                X5WebView webView = getWebView();
                // With no WebView nothing happens and the dialog stays open.
                if (webView != null) {
                    String gameData = FileUtils.ReadFile(activity, gameDataKey(slotButton));
                    // A null or empty read also does nothing and leaves the dialog open.
                    if ((gameData != null) && (gameData.length() > 0)) {
                        // The read data goes to the page as a quoted string literal, with its
                        // quotes, backslashes and line breaks escaped.
                        getWebView().evaluateJavascript("javascript:androidToJS_LoadGameData(" + JSONObject.quote(gameData) + ")", null);
                        // 恢复游戏
                        resumeGame();
                        // dismiss fires DismissListener, which clears the pending state and calls
                        // resumeGame again; in activity mode the first call already cleared
                        // mainActivity, so the second does nothing, while in fragment mode the
                        // fragment is resumed twice.
                        dismiss();
                    }
                }
            } else {
                // 请提醒没有存档
                Toast.makeText(activity, activity.getResources().getString(R.string.load_tip_null), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 刷新已有图片的删除小图标
    public final void updateDeleteIcons(){
        // Recomputes every icon from the flags rather than the slot that just changed; slot
        // buttons must already be found, while a missing icon is skipped.
        if(activity != null) {
            boolean haveSavedData = (boolean) SPUtils.get(activity, gameDataKey(slotButton1), false); // 是不是已经保存了数据
            if (deleteIcon1 != null) {
                deleteIcon1.setVisibility(haveSavedData ? View.VISIBLE : View.GONE);
            }
            haveSavedData = (boolean) SPUtils.get(activity, gameDataKey(slotButton2), false); // 是不是已经保存了数据
            if (deleteIcon2 != null) {
                deleteIcon2.setVisibility(haveSavedData ? View.VISIBLE : View.GONE);
            }
            haveSavedData = (boolean) SPUtils.get(activity, gameDataKey(slotButton3), false); // 是不是已经保存了数据
            if (deleteIcon3 != null) {
                deleteIcon3.setVisibility(haveSavedData ? View.VISIBLE : View.GONE);
            }
            haveSavedData = (boolean) SPUtils.get(activity, gameDataKey(slotButton4), false); // 是不是已经保存了数据
            if (deleteIcon4 != null) {
                deleteIcon4.setVisibility(haveSavedData ? View.VISIBLE : View.GONE);
            }
            haveSavedData = (boolean) SPUtils.get(activity, gameDataKey(slotButton5), false); // 是不是已经保存了数据
            if (deleteIcon5 != null) {
                deleteIcon5.setVisibility(haveSavedData ? View.VISIBLE : View.GONE);
            }
            haveSavedData = (boolean) SPUtils.get(activity, gameDataKey(slotButton6), false); // 是不是已经保存了数据
            if (deleteIcon6 != null) {
                deleteIcon6.setVisibility(haveSavedData ? View.VISIBLE : View.GONE);
            }
            haveSavedData = (boolean) SPUtils.get(activity, gameDataKey(slotButton7), false); // 是不是已经保存了数据
            if (deleteIcon7 != null) {
                deleteIcon7.setVisibility(haveSavedData ? View.VISIBLE : View.GONE);
            }
            haveSavedData = (boolean) SPUtils.get(activity, gameDataKey(slotButton8), false); // 是不是已经保存了数据
            if (deleteIcon8 != null) {
                deleteIcon8.setVisibility(haveSavedData ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Back dismisses, slotN is routed by operation type, and mBtnDeleteN asks to delete slot N
     * whatever the operation type; any other id is ignored.
     */
    public class SlotClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            if(view.getId() == com.syyu.gg.ls.R.id.mBtnBack){
                dismiss();
            }
            else if(view.getId() == R.id.slot1){
                onSlotClicked(slotButton1);
            }
            else if(view.getId() == R.id.slot2){
                onSlotClicked(slotButton2);
            }
            else if(view.getId() == R.id.slot3){
                onSlotClicked(slotButton3);
            }
            else if(view.getId() == R.id.slot4){
                onSlotClicked(slotButton4);
            }
            else if(view.getId() == R.id.slot5){
                onSlotClicked(slotButton5);
            }
            else if(view.getId() == R.id.slot6){
                onSlotClicked(slotButton6);
            }
            else if(view.getId() == R.id.slot7){
                onSlotClicked(slotButton7);
            }
            else if(view.getId() == R.id.slot8){
                onSlotClicked(slotButton8);
            }
            else if(view.getId() == R.id.mBtnDelete1){
                delete(slotButton1);
            }
            else if(view.getId() == R.id.mBtnDelete2){
                delete(slotButton2);
            }
            else if(view.getId() == R.id.mBtnDelete3){
                delete(slotButton3);
            }
            else if(view.getId() == R.id.mBtnDelete4){
                delete(slotButton4);
            }
            else if(view.getId() == R.id.mBtnDelete5){
                delete(slotButton5);
            }
            else if(view.getId() == R.id.mBtnDelete6){
                delete(slotButton6);
            }
            else if(view.getId() == R.id.mBtnDelete7){
                delete(slotButton7);
            }
            else if(view.getId() == R.id.mBtnDelete8){
                delete(slotButton8);
            }
        }
    }

    //用来保留即将保存游戏进度的上下文，因为是通过异步过程索取的存档数据，后续需要故存储上下文
    public ImageButton pendingButton = null;
    /**
     * pendingButton is the slot that a save in progress writes to, and pendingPreview holds its
     * Base64 preview once known. Both are reset before each request and on dismiss, so a reply
     * that arrives after dismiss finds pendingButton null and stores nothing.
     */
    public String pendingPreview = null;

    /**
     * 保存游戏数据
     * @param gameData 游戏数据字符串
     */
    public void saveGameData(String gameData){
        // Null or empty data is ignored silently, as is a call with no pending slot or no context.
        if(gameData != null && gameData.length() > 0){
            if((activity != null) && (pendingButton != null)) {
                String key = gameDataKey(pendingButton);
                // The data file is written first, while the slot's flag is set only after the
                // preview is saved too, so a slot counts as saved only once both files have been
                // written.
                boolean suc = FileUtils.SaveFile(activity, key, gameData);
                if (suc) {
                    // 继续保存预览图
                    if(pendingPreview != null && pendingPreview.length() > 0){
                        // Taken only when a preview was already supplied; both request paths clear
                        // it first, so they reach the else branch, which asks the page for the
                        // preview through PreviewValueCallback carrying this game-data key.
                        if(savePreview(pendingButton, pendingPreview)){
                            Toast.makeText(activity, activity.getResources().getString(R.string.save_tip_success), Toast.LENGTH_SHORT).show();
                            // The slot is marked as saved only now that data and preview are both
                            // written.
                            SPUtils.put(activity, key, true);
                            // 图片保存成功，要更新槽位图片
                            updateSlotImage(pendingButton, true, pendingPreview);

                            // 要显示图片的删除小图标
                            updateDeleteIcons();
                        }
                        else{
                            // The data file is already written, but the flag stays unset, so the
                            // slot still reads as empty.
                            Toast.makeText(activity, activity.getResources().getString(R.string.save_tip_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else{
                        // 请索取预览图
                        getWebView().evaluateJavascript("javascript:androidToJS_GetPreviewPicData()", new PreviewValueCallback(key));
                    }
                }
                else{
                    // The data file could not be written: nothing else is stored and pendingButton
                    // stays set.
                    Toast.makeText(activity, activity.getResources().getString(R.string.save_tip_fail), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // 保存预览图
    public final boolean savePreview(ImageButton slotButton, String previewData){
        // Writes the preview file and sets the preview flag only if that worked; returns whether
        // the write succeeded, or false with no context.
        if(activity == null) return false;
        String pdKey = previewDataKey(slotButton);
        boolean previewData_suc = FileUtils.SaveFile(activity, pdKey, previewData);
        if(previewData_suc) SPUtils.put(activity, pdKey, true);
        return previewData_suc;
    }

    /**
     * Receives the page's preview result. key is the game-data key captured when the request was
     * made, while the slot used for the preview file and image is read from pendingButton when the
     * value arrives.
     */
    public class PreviewValueCallback implements ValueCallback<String> {
        public final String key;
        public PreviewValueCallback(String _key){
            key = _key;
        }
        @Override
        public void onReceiveValue(String previewData) {
            // An empty reply, or no pending slot because the dialog was dismissed meanwhile,
            // counts as a failed save.
            if (previewData == null || previewData.length() <= 0 || pendingButton == null) {
                if (activity != null) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.save_tip_fail), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            if (activity == null) return;
            // Kept so the slot image is decoded from this string instead of being read back from
            // the file.
            pendingPreview = previewData;
            if (savePreview(pendingButton, pendingPreview)) {
                Toast.makeText(activity, activity.getResources().getString(R.string.save_tip_success), Toast.LENGTH_SHORT).show();
                // Setting the game-data flag here, after both files are written, is what lets
                // load, delete and the icons see the slot as saved.
                SPUtils.put(activity, key, true);
                // 图片保存成功，要更新槽位图片
                updateSlotImage(pendingButton, true, pendingPreview);
                // 要显示图片的删除小图标
                updateDeleteIcons();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.save_tip_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 刷新图片槽位
    public final void refreshSlotImages(){
        // Passes a null preview so each saved slot reads its own preview file, while empty slots
        // get the default image.
        if(activity != null) {
            boolean haveSavedData = (boolean) SPUtils.get(activity, gameDataKey(slotButton1), false); // 是不是已经保存了数据
            updateSlotImage(slotButton1, haveSavedData, null);
            haveSavedData = (boolean) SPUtils.get(activity, gameDataKey(slotButton2), false); // 是不是已经保存了数据
            updateSlotImage(slotButton2, haveSavedData, null);
            haveSavedData = (boolean) SPUtils.get(activity, gameDataKey(slotButton3), false); // 是不是已经保存了数据
            updateSlotImage(slotButton3, haveSavedData, null);
            haveSavedData = (boolean) SPUtils.get(activity, gameDataKey(slotButton4), false); // 是不是已经保存了数据
            updateSlotImage(slotButton4, haveSavedData, null);
            haveSavedData = (boolean) SPUtils.get(activity, gameDataKey(slotButton5), false); // 是不是已经保存了数据
            updateSlotImage(slotButton5, haveSavedData, null);
            haveSavedData = (boolean) SPUtils.get(activity, gameDataKey(slotButton6), false); // 是不是已经保存了数据
            updateSlotImage(slotButton6, haveSavedData, null);
            haveSavedData = (boolean) SPUtils.get(activity, gameDataKey(slotButton7), false); // 是不是已经保存了数据
            updateSlotImage(slotButton7, haveSavedData, null);
            haveSavedData = (boolean) SPUtils.get(activity, gameDataKey(slotButton8), false); // 是不是已经保存了数据
            updateSlotImage(slotButton8, haveSavedData, null);
        }
    }

    // 刷新一个图片槽位
    public final void updateSlotImage(ImageButton slotButton, boolean haveData, String previewData){
        // If the preview string is missing or does not decode to a bitmap, the button keeps
        // whatever image it already had.
        if(activity != null) {
            if (haveData) {
                // 未传入预览数据时从文件读取
                String pdKey = previewDataKey(slotButton);
                // A supplied preview is used as is; otherwise the preview file under the
                // "previewData" key is read.
                String previewDataTmp = previewData != null ? previewData : FileUtils.ReadFile(activity, pdKey);
                if (previewDataTmp != null) {
                    Bitmap bitmap = Utils.convertBase64ToBitmap(previewDataTmp);
                    if (bitmap != null) {
                        slotButton.setImageBitmap(bitmap);
                    }
                }
            } else {
                // Default image for an empty slot.
                slotButton.setImageResource(R.drawable.save);
            }
        }
    }

    // 根据操作刷新提示文字
    public final void updateTipText(){
        // Must run after setContentView, since it looks the tip view up in the layout; DELETE
        // leaves the layout's own text in place.
        if(activity != null) {
            TextView tip = findViewById(R.id.txSaveTip);
            if (operationType == OPERATION_TYPE.SAVE) {
                tip.setText(activity.getResources().getString(R.string.save_tip_select));
                tip.setTextColor(activity.getResources().getColor(R.color.colorGreen));
            } else if (operationType == OPERATION_TYPE.LOAD) {
                tip.setText(activity.getResources().getString(R.string.load_tip_select));
                tip.setTextColor(activity.getResources().getColor(R.color.colorBlue));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_save);

        backButton = findViewById(com.syyu.gg.ls.R.id.mBtnBack);
        backButton.setOnClickListener(clickListener);

        slotButton1 = findViewById(R.id.slot1);
        slotButton2 = findViewById(R.id.slot2);
        slotButton3 = findViewById(R.id.slot3);
        slotButton4 = findViewById(R.id.slot4);
        slotButton5 = findViewById(R.id.slot5);
        slotButton6 = findViewById(R.id.slot6);
        slotButton7 = findViewById(R.id.slot7);
        slotButton8 = findViewById(R.id.slot8);

        // Every slot tap goes to the shared listener, which turns the view id back into the
        // matching slot field.
        slotButton1.setOnClickListener(clickListener);
        slotButton2.setOnClickListener(clickListener);
        slotButton3.setOnClickListener(clickListener);
        slotButton4.setOnClickListener(clickListener);
        slotButton5.setOnClickListener(clickListener);
        slotButton6.setOnClickListener(clickListener);
        slotButton7.setOnClickListener(clickListener);
        slotButton8.setOnClickListener(clickListener);

        deleteIcon1 = findViewById(R.id.mBtnDelete1);
        deleteIcon2 = findViewById(R.id.mBtnDelete2);
        deleteIcon3 = findViewById(R.id.mBtnDelete3);
        deleteIcon4 = findViewById(R.id.mBtnDelete4);
        deleteIcon5 = findViewById(R.id.mBtnDelete5);
        deleteIcon6 = findViewById(R.id.mBtnDelete6);
        deleteIcon7 = findViewById(R.id.mBtnDelete7);
        deleteIcon8 = findViewById(R.id.mBtnDelete8);

        // Delete icons share the same listener, which maps mBtnDeleteN to slot N.
        deleteIcon1.setOnClickListener(clickListener);
        deleteIcon2.setOnClickListener(clickListener);
        deleteIcon3.setOnClickListener(clickListener);
        deleteIcon4.setOnClickListener(clickListener);
        deleteIcon5.setOnClickListener(clickListener);
        deleteIcon6.setOnClickListener(clickListener);
        deleteIcon7.setOnClickListener(clickListener);
        deleteIcon8.setOnClickListener(clickListener);

        // Every way of closing the dialog reaches DismissListener, so the game is resumed however
        // the dialog closes.
        setOnDismissListener(new DismissListener());

        // These run only after all views are found, because they call getId on the slot buttons
        // and look up the tip view; the game is paused last.
        refreshSlotImages(); // 第一次打开界面时，即要刷新数据
        updateDeleteIcons(); // 第一次打开界面时，即要刷新图标
        updateTipText(); // 第一次打开界面时，即要刷新提示文字

        // 打开对话框时暂停游戏
        pauseGame();
    }

    /**
     * Drops any save still waiting for the page's data or preview, then resumes the game.
     */
    public class DismissListener implements OnDismissListener{

        @Override
        public void onDismiss(DialogInterface dialog) {
            pendingButton = null;
            pendingPreview = null;

            // 关闭对话框时恢复游戏
            resumeGame();
        }
    }

    // 恢复游戏
    public final void resumeGame(){
        // Fragment mode calls the fragment's resumeGame on every call; activity mode calls
        // ResumeGame once and then clears mainActivity.
        if (mainFragment != null) {
            mainFragment.resumeGame();
        } else if (mainActivity != null) {
            // 恢复游戏
            mainActivity.ResumeGame();
            // From here on, resumeGame, pauseGame and getWebView find no host in activity mode.
            mainActivity = null;
        }
    }

    // 停止游戏
    public final void pauseGame(){
        // Called once from onCreate and chooses the host the same way as resumeGame, fragment
        // first.
        if (mainFragment != null) {
            mainFragment.stopGame();
        } else if (mainActivity != null) {
            // 停止游戏
            mainActivity.StopGame();
        }
    }
}
