/*
 * Shows a draggable, transparent, untitled dialog holding an icon over the given Activity, and
 * replaces it with a SpeedFloatingMenu when tapped. The constructor first clears a showing dialog
 * cached in AiShouYou.mCacheDialog, then builds and shows its own dialog and stores it there.
 * IconLayout reports touches: onMove recentres the window under the finger, and onClick shows the
 * menu and hides the icon. The menu's dismiss listener shows the icon again.
 */
package com.obrevex.speedlib;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SpeedFloadtingIcon {

    private Activity mActivity;
    private Dialog mDialog;
    private int mDialogSize;
    private SpeedFloatingMenu mFloatingMenu;

    public SpeedFloadtingIcon(Activity activity) {
        // A cached dialog is dismissed and cleared only if showing; one that is not showing stays
        // and is overwritten below.
        if (AiShouYou.mCacheDialog != null) {
            if (AiShouYou.mCacheDialog.isShowing()) {
                AiShouYou.mCacheDialog.dismiss();
                AiShouYou.mCacheDialog = null;
            }
        }
        this.mActivity = activity;
        mDialog = new Dialog(mActivity);
        // The size must be known before setContentView, which uses it for the image and the drag
        // offset.
        mDialogSize = getFloatingDialogSize();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        setContentView();
        mDialog.show();
        AiShouYou.mCacheDialog = mDialog;
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.height = mDialogSize;
        params.width = mDialogSize;
        // With TOP|LEFT gravity, x and y are pixel offsets from the top-left corner.
        params.x = 0;
        params.y = 350;
        mDialog.getWindow().setAttributes(params);
    }

    private void change2Menu() {
        // The menu is built once and reused; its dismiss listener reshows this same dialog.
        if (mFloatingMenu == null) {
            mFloatingMenu = new SpeedFloatingMenu(mActivity, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mDialog != null) {
                        mDialog.show();
                    }
                }
            });
        }
        // The menu is shown before the icon is dismissed.
        mFloatingMenu.show();
        mDialog.dismiss();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * The side is the screen diagonal divided by 19: 1920x1080 gives a diagonal of about 2202.9,
     * so the side is 115.
     */
    public int getFloatingDialogSize() {
        Point point = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        int height = point.y;
        return (int)(Math.sqrt(width*width + height*height)/19);
    }

    public void setContentView() {
        IconLayout layout = new IconLayout(mActivity);
        layout.setOnIconMoveListener(new IconLayout.OnIconMoveListener() {
            public WindowManager.LayoutParams windowLayoutParams;
            @Override
            public void onClick() {
                change2Menu();
            }

            @Override
            public void onMove(float moveX, float moveY) {
                // Centres the window on the raw finger point: size 115 and a finger at x 500 give
                // 500 - 57.5 = 442.5, so x is 442.
                windowLayoutParams = mDialog.getWindow().getAttributes();  
                windowLayoutParams.x = (int)(moveX - mDialogSize / 2f);  
                windowLayoutParams.y = (int) (moveY - mDialogSize / 2f);  
                mDialog.getWindow().setAttributes(windowLayoutParams);  
            }
        });
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#00000000"));
        ImageView view = new ImageView(mActivity);
        view.setClickable(false);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.addView(view, new LinearLayout.LayoutParams(mDialogSize, mDialogSize));
        // If the asset cannot be loaded, ResUtil returns null and the image stays empty.
        view.setImageBitmap(ResUtil.getBitmap(mActivity, "speed_up_icon.png"));
        mDialog.setContentView(layout);
        mDialog.getWindow().setGravity(Gravity.TOP|Gravity.LEFT);
        // A non-focusable window leaves key input to the activity, and touches outside the icon
        // reach the windows behind it; zero dim keeps the screen behind it undarkened.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDialog.getWindow().setDimAmount( 0f ); 
    }
}
