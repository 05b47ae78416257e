/*
 * Builds and immediately shows a centered speed-control dialog. It holds a white rounded panel
 * with a title image, a row of decrease button, level indicator and increase button, and a pause
 * toggle beside a warning tip. Every size comes from the shorter screen side, so the panel keeps
 * its proportions in either orientation. The buttons read and write the static level
 * AiShouYou.mSpeed and the flag AiShouYou.mIsPlaying, map the level through getRealSpeed and pass
 * the result to AiShouYou.aiShouYouSpeed. The constructor calls show() itself, so building an
 * instance needs a live Activity; show() only re-displays the same dialog after a dismissal.
 */
package com.obrevex.speedlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SpeedFloatingMenu {

    /**
     * Host activity; getContext() returns it, and it is used for every density conversion and
     * display-size query.
     */
    private Activity mActivity;
    /**
     * Created once in the constructor and reused by show(), so it is non-null after construction.
     */
    private AlertDialog mAlertDialog = null;
    /**
     * Handed straight to the dialog, so it fires on every dismissal, including the back key,
     * because the key listener below consumes nothing.
     */
    private DialogInterface.OnDismissListener mDismissListener;

    public SpeedFloatingMenu(final Activity activity, DialogInterface.OnDismissListener dismissListener) {
        mActivity = activity;
        mDismissListener = dismissListener;
        //最外层控件，垂直线性布局控件
        CustomLinearLayout linearLayout = new CustomLinearLayout(mActivity) {
            @Override
            public void initView(Context mContext) {

            }

            @Override
            public void initListener(Context mContext) {

            }

            @Override
            public void initValue(Context mContext) {

            }
        };
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //浮窗内容控件
        LinearLayout menuLayout = new LinearLayout(activity);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding keeps the warning row off the panel's rounded lower edge.
        menuLayout.setPadding(0, 0, 0, DensityUtils.dip2px(activity, 12));
        float roundSize = linearLayout.getPixelWith720(7);
        menuLayout.setBackgroundDrawable
                (
                        BackgroundDrawableUtil.getRoundRectDrawable
                                (
                                        Color.parseColor("#ffffff"),
                                        roundSize,
                                        roundSize,
                                        roundSize,
                                        roundSize
                                )
                );


        // Shorter screen side scaled to 96% minus 3dp; the title, the indicator height and the
        // pause margin below all scale from this value.
        int width = getPanelWidth(activity);
        linearLayout.addView(menuLayout, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

        //标题
        ImageView titleImg = new ImageView(activity);
        titleImg.setScaleType(ImageView.ScaleType.FIT_XY);
        titleImg.setImageDrawable(ResUtil.getImageDrawable(activity, "dialog_title.png"));

        // Title is 30% of the panel width and 38% of that tall: a 1000 px panel gives a 300 x 114
        // px image.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (width * 0.30f), (int) (width * 0.3f * 0.38f));
        layoutParams.topMargin = DensityUtils.dip2px(mActivity, 9);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        menuLayout.addView(titleImg, layoutParams);

        //浮窗内容，线性布局控件
        LinearLayout contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER);
        // Row height scales from the shorter screen side through fixed ratios, then gets a
        // constant 36 px added (-4 + 40), so the 45dp buttons still fit on small screens.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((0.96f * getScreenWidth(mActivity) * 267.0f / 645.0f - DensityUtils.dip2px(mActivity, 3.0f)) * 0.40449435f - 4.0f + 40.0f));
        menuLayout.addView(contentLayout, layoutParams);

        //显示当前倍数指示器
        final TextView textViewIndicator = new TextView(activity);

        int padding = DensityUtils.dip2px(activity, 3);

        // Base width from the shorter screen side; the indicator is this scaled by 388/267 plus
        // 2dp. Its height scales from the panel width instead, so the two dimensions use different
        // bases.
        float indicatorWidth = 0.96f * getScreenWidth(mActivity) * 267.0f / 645.0f - DensityUtils.dip2px(mActivity, 3.0f);
        int indicatorHeight = (int) ((0.96 * width * 267.0 / 645.0 - padding) / 267.0 * 53.0);

        layoutParams = new LinearLayout.LayoutParams
                ((int) (indicatorWidth / 267.0f * 388.0f + DensityUtils.dip2px(mActivity, 2.0f)), indicatorHeight);

        textViewIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        TextPaint textPaint = textViewIndicator.getPaint();
        textPaint.setFakeBoldText(true);
        textViewIndicator.setTextColor(Color.parseColor("#333333"));

        // A level of 0 is taken as unset and written back to the shared field as 1 before the
        // first display, so the indicator never shows X0 and the down and up steps start from the
        // floor.
        if (AiShouYou.mSpeed == 0) {
            AiShouYou.mSpeed = 1;
        }
        textViewIndicator.setText("X" + AiShouYou.mSpeed);
        textViewIndicator.setGravity(Gravity.CENTER);
        textViewIndicator.setBackgroundColor(Color.parseColor("#F2F2F2"));

        TextView speedDownView = new TextView(activity);
        speedDownView.setText("减速");
        speedDownView.setLineSpacing(1f, 0.8f);
        speedDownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        speedDownView.setGravity(Gravity.CENTER);
        TextPaint speedDownPaint = speedDownView.getPaint();
        speedDownPaint.setFakeBoldText(true);
        speedDownView.setTextColor(Color.parseColor("#2ACBAF"));


        // An empty state set matches any state. StateListDrawable uses the first entry that
        // matches, so the pressed entry must be added before this one, or the pressed look would
        // never show.
        int[] normalState = {};
        int[] pressedState = {android.R.attr.state_pressed};

        StateListDrawable speedDownBackground = new StateListDrawable();

        // These two drawables are also reused in the increase button's state list below.
        GradientDrawable gradientDrawableNormal = new GradientDrawable();
        gradientDrawableNormal.setColor(Color.parseColor("#DCFEF8"));
        gradientDrawableNormal.setStroke(DensityUtils.dip2px(getContext(), 1.5f), Color.parseColor("#B2E8DE"));
        gradientDrawableNormal.setCornerRadius(DensityUtils.dip2px(getContext(), 5.0f));

        GradientDrawable gradientDrawablePressed = new GradientDrawable();
        gradientDrawablePressed.setColor(Color.parseColor("#0FE1EC"));
        gradientDrawablePressed.setCornerRadius(DensityUtils.dip2px(getContext(), 5.0f));

        speedDownBackground.addState(pressedState, gradientDrawablePressed);
        speedDownBackground.addState(normalState, gradientDrawableNormal);
        speedDownView.setBackgroundDrawable(speedDownBackground);

        // The order of addView calls sets the row order: decrease, indicator, increase.
        contentLayout.addView(speedDownView, new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 56), DensityUtils.dip2px(getContext(), 45)));

        speedDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Level floors at 1; a click at level 1 changes nothing but still resends the
                    // speed while playing.
                    int indexDown = AiShouYou.mSpeed;
                    if (indexDown > 1) {
                        AiShouYou.mSpeed = indexDown - 1;
                    }
                    // Speed is only pushed while playing; when paused, the new level is stored and
                    // applied by the resume branch of the pause click.
                    if (AiShouYou.mIsPlaying) {
                        // Example: level 3 sends 1 + 0.5 * 2 = 2.0f.
                        AiShouYou.aiShouYouSpeed(getRealSpeed(AiShouYou.mSpeed));
                    }
                    textViewIndicator.setText("X" + AiShouYou.mSpeed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //倍数显示
        contentLayout.addView(textViewIndicator, layoutParams);

        TextView speedUpView = new TextView(getContext());
        speedUpView.setText("加速");
        speedUpView.setLineSpacing(1f, 0.8f);
        speedUpView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        speedUpView.setGravity(Gravity.CENTER);
        TextPaint speedUpPaint = speedUpView.getPaint();
        speedUpPaint.setFakeBoldText(true);
        speedUpView.setTextColor(Color.parseColor("#2ACBAF"));

        StateListDrawable speedUpBackground = new StateListDrawable();
        speedUpBackground.addState(pressedState, gradientDrawablePressed);
        speedUpBackground.addState(normalState, gradientDrawableNormal);
        speedUpView.setBackgroundDrawable(speedUpBackground);

        contentLayout.addView(speedUpView, new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 56), DensityUtils.dip2px(getContext(), 45)));

        speedUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int indexUp = AiShouYou.mSpeed;
                    // Level caps at 20, so the highest real speed is 1 + 0.5 * 19 = 10.5.
                    if (indexUp < 20) {
                        indexUp++;
                        AiShouYou.mSpeed = indexUp;
                    }
                    if (AiShouYou.mIsPlaying) {
                        AiShouYou.aiShouYouSpeed(getRealSpeed(AiShouYou.mSpeed));
                    }
                    textViewIndicator.setText("X" + AiShouYou.mSpeed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        LinearLayout pauseLayout = new LinearLayout(getContext());
        pauseLayout.setOrientation(LinearLayout.HORIZONTAL);
        pauseLayout.setGravity(Gravity.CENTER_VERTICAL);

        int pauseImgSize = DensityUtils.dip2px(getContext(), 3);
        int pauseImgSizeNew = DensityUtils.dip2px(getContext(), 2);

        // Pause icon side: the base from the shorter side minus 3dp, scaled by 106/267, halved,
        // plus 2dp, with each integer division truncating.
        int pauseImgSizeCompute = (int) (0.96f * getScreenWidth(mActivity) * 267.0f / 645.0f - pauseImgSize);
        int pauseImgWidth = pauseImgSizeCompute * 106 / 267 / 2 + pauseImgSizeNew;

        LinearLayout.LayoutParams pauseLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pauseLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 2);

        ImageView pauseImg = new ImageView(getContext());
        pauseImg.setScaleType(ImageView.ScaleType.FIT_XY);
        final Drawable drawableNormal = ResUtil.getImageDrawable(mActivity, "speed_pause_normal.png");
        final Drawable drawablePressed = ResUtil.getImageDrawable(mActivity, "speed_pause_press.png");
        // The icon shows the state at open time: the normal image while playing, the press image
        // while paused.
        pauseImg.setBackgroundDrawable(AiShouYou.mIsPlaying ? drawableNormal : drawablePressed);
        LinearLayout.LayoutParams pauseImgParams = new LinearLayout.LayoutParams(pauseImgWidth, pauseImgWidth);
        // Left margin is the panel width over 11.5: a 1000 px panel gives 86 px.
        pauseImgParams.leftMargin = (int) (width / 11.5f);

        pauseLayout.addView(pauseImg, pauseImgParams);

        TextView pauseTextTip = new TextView(mActivity);
        pauseTextTip.setText("提示：本加速建议卡牌游戏使用，其他游戏可能会有违反游戏规则 请玩家自行承担后果");
        pauseTextTip.setGravity(Gravity.START);
        pauseTextTip.setTextColor(Color.parseColor("#F32B0C"));
        pauseTextTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);


        LinearLayout.LayoutParams pauseTipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pauseTipParams.leftMargin = DensityUtils.dip2px(activity, 20);
        pauseTipParams.rightMargin = DensityUtils.dip2px(activity, 20);

        pauseLayout.addView(pauseTextTip, pauseTipParams);


        menuLayout.addView(pauseLayout, pauseLayoutParams);

        pauseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Pausing sends 1.0f. Resuming sends the stored level's real speed, as the
                    // down/up steps do.
                    AiShouYou.aiShouYouSpeed(AiShouYou.mIsPlaying ? 1.0f : getRealSpeed(AiShouYou.mSpeed));

                    // The flag flips only after the speed call returns; if it throws, the flag and
                    // icon stay as they were.
                    AiShouYou.mIsPlaying = !AiShouYou.mIsPlaying;

                    pauseImg.setBackgroundDrawable(AiShouYou.mIsPlaying ? drawableNormal : drawablePressed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        linearLayout.setGravity(Gravity.CENTER);
        // Created without content; the layout is attached after show() below.
        mAlertDialog = new AlertDialog.Builder(activity).create();
        // Returning false leaves every key, including back, to the dialog's default handling.
        mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        mAlertDialog.setOnDismissListener(mDismissListener);

        mAlertDialog.show();

        // The content is set after show(), so the dialog window already exists when its layout is
        // replaced.
        mAlertDialog.setContentView(linearLayout, new WindowManager.LayoutParams(getPanelWidth(activity), WindowManager.LayoutParams.WRAP_CONTENT, 0, 0, 0));
        // Keeps the dialog window centered on the screen.
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Levels of 1 or less, including zero and negatives, map to 1.0; each level above adds 0.5:
     * level 2 gives 1.5, level 5 gives 3.0.
     */
    private float getRealSpeed(int level) {
        float res = 1;
        if (level > 1) {
            res = 1 + 0.5f * (level - 1);
        }
        return res;
    }

    public Context getContext() {
        return mActivity;
    }


    /**
     * Picks the shorter display side, scales it by 0.96, subtracts 3dp and truncates: a 1080 x
     * 2340 portrait display gives 1036.8 minus 3dp.
     */
    public int getPanelWidth(Activity activity) {
        int width;
        int height;
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        width = point.x;
        height = point.y;
        if (width <= height) {
            return (int) (width * 0.96f - DensityUtils.dip2px(activity, 3));
        } else {
            return (int) (height * 0.96f - DensityUtils.dip2px(activity, 3));
        }
    }

    //获取屏幕宽度----取短边
    public int getScreenWidth(Activity activity) {
        // Same shorter-side choice as getPanelWidth without the scaling; when both sides are
        // equal, the width is returned.
        int width;
        int height;
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        width = point.x;
        height = point.y;
        if (width <= height) {
            return width;
        }
        return height;
    }

    /**
     * Re-displays the dialog built in the constructor, with its views and listeners as they were
     * left.
     */
    public void show() {
        mAlertDialog.show();
    }
}
