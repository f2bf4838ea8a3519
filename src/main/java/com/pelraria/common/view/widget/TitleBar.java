/*
 * Builds a custom title bar from an inflated layout: every constructor runs init, which looks up
 * the status bar, background, title, left buttons, right button area and dot views, and wires four
 * of them to one shared click listener. That listener dispatches by view id to whichever of four
 * optional callback interfaces has been set. Most setters skip quietly when their view was not
 * found, and the two background overrides redirect to an inner background view once init has found
 * it.
 */
package com.pelraria.common.view.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.maishu.msdxg.R;
import com.pelraria.lib.common.utils.DisplayUtils;

public class TitleBar extends RelativeLayout {

    private View   divider;
    private ImageView right_dot_img;
    private TextView right_dot_number;
    private View bottom_line;
    /**
     * 整个 标题栏 控件
     */
    private RelativeLayout mCon;
    /**
     * 状态栏
     */
    private FrameLayout mStatusBarCon;
    private FrameLayout mStatusBar;
    private View mTBBackground;
    private Context mContext;
    /**
     * 左右按钮
     */
    private ImageView mLeftImgBtn;
    private LinearLayout mRightBtn;
    private ImageView mRightImgBtn;
    private RelativeLayout rl_right_dot;
    private TextView mTitleTv;

    private LeftBtnClickListener mLeftBtnClickListener;
    private LeftSecondBtnClickListener mLeftSecondBtnClickListener;
    private RightBtnClickListener mRightBtnClickListener;
    private RightDotClickListener mRightDotClickListener;
    private TextView mRightTv;
    private ImageView mLeftSecondBtn;

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        // With attachToRoot true the layout is added to this TitleBar and the returned view is the
        // TitleBar itself, so the lookups below search the inflated children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.et, this, true);
        mStatusBar = (FrameLayout) view.findViewById(R.id.em);
        divider = (View) view.findViewById(R.id.pz);
        // 整个 标题栏 控件
        mCon = (RelativeLayout) view.findViewById(R.id.kc);
        mTBBackground =  view.findViewById(R.id.pr);
        mStatusBarCon = (FrameLayout) view.findViewById(R.id.ez);
        //左按钮
        mLeftImgBtn = (ImageView) view.findViewById(R.id.fp);
        // clickListener is a field initializer, which runs after super() and before init, so it is
        // already non-null when attached here.
        mLeftImgBtn.setOnClickListener(clickListener);
        mLeftSecondBtn = (ImageView) view.findViewById(R.id.h2);
        mLeftSecondBtn.setOnClickListener(clickListener);

        //中间标题
        mTitleTv = (TextView) view.findViewById(R.id.p0);
        //底部线
        bottom_line = (View) view.findViewById(R.id.pq);
        //右边按钮
        mRightBtn = (LinearLayout) view.findViewById(R.id.hu);
        mRightBtn.setOnClickListener(clickListener);

        mRightImgBtn = (ImageView) view.findViewById(R.id.fq);
        mRightTv = (TextView) view.findViewById(R.id.oz);
        right_dot_number = (TextView) view.findViewById(R.id.oy);
        right_dot_img = (ImageView) view.findViewById(R.id.h1);
        rl_right_dot = (RelativeLayout) view.findViewById(R.id.kb);
        right_dot_img.setOnClickListener(clickListener);


        // On screens 480 wide or narrower both texts shrink; spToPx returns pixels, e.g. 10 sp at
        // scaledDensity 3 gives 30, and TextView.setTextSize(float) reads that number as sp.
        if (DisplayUtils.getScreenWidth(mContext) <= 480) {
            mTitleTv.setTextSize(spToPx(10));
            mRightTv.setTextSize(spToPx(9));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below API 19 the status-bar container keeps its layout padding; from API 19 its top
            // padding equals the status bar height.
            mStatusBarCon.setPadding(0, DisplayUtils.getStatusBarHeight(context), 0, 0);
        }
    }

    /**
     * Returns the right-hand text view so callers can style it beyond these setters.
     */
    public  TextView  getmRightBtnTv(){
        return  mRightTv ;
    }

    /**
     * TextView.setTextSize(float) takes this value as sp.
     */
    public void setRightTextSize(int right_textsize){
        mRightTv.setTextSize(right_textsize);
    }
    /**
     * 设置右边按钮区域的排列方向
     */
    public void setRightLlOrientation(int Orientation){
        // Expects LinearLayout.HORIZONTAL or LinearLayout.VERTICAL; invalidate repaints the area
        // after the change.
        mRightBtn.setOrientation(Orientation);
        mRightBtn.invalidate();

    }
    /**
     * 设置右边按钮图片可见度
     */
    public void setRightImgBtnVisibility(int isVisibility){
        mRightImgBtn.setVisibility(isVisibility);
    }
    /**
     * 设置主标题可见度
     */
    public void setTitleVisibility(int visibility){

        mTitleTv.setVisibility(visibility);
    }

    /**
     * 设置右边按钮文字可见度
     */
    public void setRightBtnTvVisibility(int visibility){


        mRightTv.setVisibility(visibility);
    }

    /**
     * 设置 状态栏 背景
     */
    public void setCustomStatusBarColor(int color) {
        // When the view was not found during init these setters return silently, so calls become
        // no-ops rather than crashes.
        if (mStatusBar == null) return;
        mStatusBar.setBackgroundColor(color);
    }

    /**
     * 设置 状态栏 背景图
     */
    public void setCustomStatusBarResource(int resId) {
        if (mStatusBar == null) return;
        mStatusBar.setBackgroundResource(resId);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Until init has found the background view the color or resource goes to the TitleBar
        // itself; afterwards it goes to the inner background view instead.
        if (mTBBackground == null) {
            super.setBackgroundResource(resId);
            return;
        }
        mTBBackground.setBackgroundResource(resId);
    }

    @Override
    public void setBackgroundColor(int color) {
        if (mTBBackground == null) {
            super.setBackgroundColor(color);
            return;
        }
        mTBBackground.setBackgroundColor(color);
    }

    /**
     * 标题栏 背景View
     */
    public View getTitleBarBackgroundView() {
        return mTBBackground;
    }


    /**
     * Returns the status bar view that setCustomStatusBarColor and setCustomStatusBarResource
     * paint.
     */
    public View getStatusBarBackgroundView() {
        return mStatusBar;
    }

    /**
     * 设置左边按钮图片
     */
    public void setLeftImgBtnImg(int resId) {
        if (mLeftImgBtn == null) return;
        mLeftImgBtn.setImageResource(resId);
    }

    public void setRightDotImg(int resId) {
        if (right_dot_img == null) return;
        right_dot_img.setImageResource(resId);
    }

    /**
     * 设置主标题文字大小
     */
    public void setTitleTextSize(float px) {
        if (mTitleTv == null) return;
        // Despite the parameter name, TextView.setTextSize(float) reads this value as sp.
        mTitleTv.setTextSize(px);
    }

    /**
     * 设置主标题文字
     */
    public void setTitelText(String title) {
        if (mTitleTv == null) return;
        mTitleTv.setText(title);
    }

    /**
     * 设置主标题文字颜色
     */
    public void setTitelTextColor(int color) {
        if (mTitleTv == null) return;
        mTitleTv.setTextColor(color);
    }
    /**
     * 设置主标题文字颜色
     */
    public void setContentTitleTextColor(int color) {
        if (mTitleTv == null) return;
        // Takes a color resource id and resolves it, while setTitelTextColor takes a ready color
        // value.
        mTitleTv.setTextColor( getResources().getColor(color));
    }

    /**
     * 标题栏 主标题 TextView
     */
    public View getTitleText() {
        return mTitleTv;
    }

    public View getRightDotImg() {
        return right_dot_img;
    }

    /**
     * Callers reach the dot number text through this getter; the class itself only looks it up.
     */
    public View getRightDotNumber() {
        return right_dot_number;
    }
    /**
     * 设置右边按钮图片
     */
    public void setRightImgBtn(int resId) {
        if (mRightImgBtn == null) return;
        mRightImgBtn.setImageResource(resId);
    }

    /**
     * 设置右边按钮文字
     */
    public void setRightBtnText(String text) {
        if (mRightTv == null) return;
        mRightTv.setText(text);
    }

    /**
     * 设置右边按钮文字颜色
     */
    public void setRightBtnTextColor(int color) {
        if (mRightTv == null) return;
        mRightTv.setTextColor(color);
    }
    public void setRightTextColor(int color) {
        if (mRightTv == null) return;
        // Same split as the title: this one resolves a color resource id, setRightBtnTextColor
        // takes a color value.
        mRightTv.setTextColor( getResources().getColor(color));
    }
    public void setRightBtnBackgroundResource(int resId) {
        if (mRightTv == null) return;
        mRightTv.setBackgroundResource(resId);
    }

    /**
     * 设置左边按钮可见度
     */
    public void setLeftBtnVisible(boolean visible) {
        if (mLeftImgBtn == null) return;
        if (visible) {
            mLeftImgBtn.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden button frees its space in the layout.
            mLeftImgBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 设置左边第二个按钮可见度
     */
    public void setLeftSecondBtnVisible(boolean visible) {
        if (mLeftSecondBtn == null) return;
        if (visible) {
            mLeftSecondBtn.setVisibility(View.VISIBLE);
        } else {
            mLeftSecondBtn.setVisibility(View.GONE);
        }
    }

    public void setLeftSecondBtnImg(int resId) {
        if (mLeftSecondBtn == null) return;
        mLeftSecondBtn.setImageResource(resId);
    }
    /**
     * 设置右边按钮可见度
     */
    public void setRightBtnVisible(boolean visible) {
        if (mRightTv == null) return;
        // Showing the text always hides the right image; hiding the text leaves the image's
        // visibility unchanged.
        if (visible) {
            mRightTv.setVisibility(View.VISIBLE);
            mRightImgBtn.setVisibility(View.GONE);
        } else {
            mRightTv.setVisibility(View.GONE);
        }
    }

    public void setLeftBtnOnClickListener(LeftBtnClickListener listener) {
        // Each setter replaces the previous callback; passing null turns that button's callback
        // off, since the dispatcher checks for null.
        mLeftBtnClickListener = listener;
    }

    public void setLeftSecondBtnOnClickListener(LeftSecondBtnClickListener listener) {
        mLeftSecondBtnClickListener = listener;
    }

    public void setRightBtnOnClickListener(RightBtnClickListener listener) {
        mRightBtnClickListener = listener;
    }
    public void setRightDotOnClickListener(RightDotClickListener listener) {
        mRightDotClickListener = listener;
    }

    /**
     * The method names differ (onClick2 to onClick5), so one class can implement all four
     * interfaces and still tell the buttons apart.
     */
    public interface RightDotClickListener {
        void onClick5();
    }

    public interface RightBtnClickListener {
        void onClick4();
    }

    public interface LeftSecondBtnClickListener {
        void onClick3();
    }

    public interface LeftBtnClickListener {
        void onClick2();
    }

    /**
     * 左右按钮监听器
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatch is by view id: the left image button, the second left button, the right
            // button area and the right dot image each reach their own callback; ids without a
            // case are ignored.
            switch (v.getId()) {
                case R.id.fp:
                    if (mLeftBtnClickListener != null) {
                        mLeftBtnClickListener.onClick2();
                    }
                    break;
                case R.id.h2:
                    if (mLeftSecondBtnClickListener != null) {
                        mLeftSecondBtnClickListener.onClick3();
                    }
                    break;
                case R.id.hu:
                    if (mRightBtnClickListener != null) {
                        mRightBtnClickListener.onClick4();
                    }
                    break;
                case R.id.h1:
                    if (mRightDotClickListener != null) {
                        mRightDotClickListener.onClick5();
                    }
                    break;
            }
        }
    };
    private int spToPx(float spVal){
        // Adding 0.5 before the int cast rounds to nearest: 9 sp at scaledDensity 2.75 gives 24.75
        // + 0.5 = 25.25, so 25.
        return  (int) (spVal*getContext().getResources().getDisplayMetrics().scaledDensity+0.5f);
    }
}
