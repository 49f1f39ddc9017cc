// Stand-in for CalendarView (com.haibin.calendarview.CalendarView): a week day bar over paged months, and a year overview.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Constructor;
import java.text.DateFormatSymbols;
import java.util.Map;

/**
 * The month and year view classes are named by the layout attributes month_view and year_view
 * (class names of MonthView and YearView subclasses with a (Context) constructor). Months run
 * from 1971-01 to 2055-12; swiping or scrollToPre/Next moves a month (a year while the year
 * overview shows). Changing month selects today in the current month, else the 1st.
 */
public class CalendarView extends FrameLayout {
    /**
     * The year range is fixed in this stub, while the library reads it from its min_year and
     * max_year attributes.
     */
    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2055;

    final int mItemHeight;
    Calendar mSelected;
    Map<String, Calendar> mSchemeDates;

    private final Constructor<?> mMonthViewConstructor;
    private final Constructor<?> mYearViewConstructor;
    private final LinearLayout mMonthLayout;
    private final WeekBar mWeekBar;
    private final View mLine;
    private final ViewPager mMonthPager;
    private final LinearLayout mYearLayout;
    private int mShownYear;
    private int mLastYear;
    private Calendar mPendingSelect;
    private boolean mPendingIsClick;
    private OnCalendarSelectListener mSelectListener;
    private OnYearChangeListener mYearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMonthViewConstructor = viewConstructor(attrs, "month_view");
        mYearViewConstructor = viewConstructor(attrs, "year_view");
        // Row height is a fixed 56 dp here, while the library takes it from the calendar_height
        // attribute.
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());

        mMonthLayout = new LinearLayout(context);
        mMonthLayout.setOrientation(LinearLayout.VERTICAL);
        // This bar always begins on Sunday, unlike the library's week bar, which follows the week
        // start setting.
        mWeekBar = new WeekBar(context);
        mMonthLayout.addView(mWeekBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics())));
        mLine = new View(context);
        mLine.setBackgroundColor(Color.LTGRAY);
        mMonthLayout.addView(mLine, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        // Only a month pager is built and no week pager, so this calendar never folds to one week
        // as the library's does inside CalendarLayout.
        mMonthPager = new ViewPager(context);
        mMonthPager.setId(View.generateViewId());
        mMonthPager.setAdapter(new MonthAdapter());
        mMonthLayout.addView(mMonthPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight * 6));
        addView(mMonthLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mYearLayout = new LinearLayout(context);
        mYearLayout.setOrientation(LinearLayout.VERTICAL);
        mYearLayout.setVisibility(GONE);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                line.addView(newView(mYearViewConstructor),
                        new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            mYearLayout.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        addView(mYearLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mMonthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onMonthShown(position);
            }
        });
        Calendar today = CalendarUtil.today();
        mLastYear = today.getYear();
        mSelected = today;
        mMonthPager.setCurrentItem(position(today), false);
    }

    private static Constructor<?> viewConstructor(AttributeSet attrs, String name) {
        String className = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                className = attrs.getAttributeValue(i);
            }
        }
        if (className == null) {
            throw new IllegalArgumentException("CalendarView needs the " + name + " attribute");
        }
        try {
            return Class.forName(className).getConstructor(Context.class);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No " + name + " class " + className, e);
        }
    }

    private BaseView newView(Constructor<?> constructor) {
        try {
            BaseView view = (BaseView) constructor.newInstance(getContext());
            view.mCalendarView = this;
            return view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int position(Calendar day) {
        return (day.getYear() - MIN_YEAR) * 12 + day.getMonth() - 1;
    }

    private static boolean inRange(Calendar day) {
        return day.getYear() >= MIN_YEAR && day.getYear() <= MAX_YEAR;
    }

    public int getCurYear() {
        return CalendarUtil.today().getYear();
    }

    public int getCurMonth() {
        return CalendarUtil.today().getMonth();
    }

    public int getCurDay() {
        return CalendarUtil.today().getDay();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    /** Week day bar background and text colours. */
    public void setWeeColor(int weekBackground, int weekTextColor) {
        mWeekBar.setBackgroundColor(weekBackground);
        mWeekBar.mPaint.setColor(weekTextColor);
        mWeekBar.invalidate();
    }

    /** Backgrounds of the year overview and the week day bar, and the colour of the line under the bar. */
    public void setBackground(int yearViewBackground, int weekBackground, int lineBg) {
        mYearLayout.setBackgroundColor(yearViewBackground);
        mWeekBar.setBackgroundColor(weekBackground);
        mLine.setBackgroundColor(lineBg);
    }

    /** Marks days: keys are Calendar.toString() (yyyyMMdd), values carry the schemes. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        mSchemeDates = schemeDates;
        refresh();
    }

    public void showYearSelectLayout(int year) {
        showYear(Math.max(MIN_YEAR, Math.min(MAX_YEAR, year)));
        mMonthLayout.setVisibility(GONE);
        mYearLayout.setVisibility(VISIBLE);
    }

    public void closeYearSelectLayout() {
        mYearLayout.setVisibility(GONE);
        mMonthLayout.setVisibility(VISIBLE);
    }

    private void showYear(int year) {
        mShownYear = year;
        int month = 1;
        for (int row = 0; row < mYearLayout.getChildCount(); row++) {
            ViewGroup line = (ViewGroup) mYearLayout.getChildAt(row);
            for (int col = 0; col < line.getChildCount(); col++) {
                ((YearView) line.getChildAt(col)).setup(year, month++);
            }
        }
    }

    public void scrollToPre() {
        if (mYearLayout.getVisibility() == VISIBLE) {
            changeShownYear(mShownYear - 1);
        } else if (mMonthPager.getCurrentItem() > 0) {
            mMonthPager.setCurrentItem(mMonthPager.getCurrentItem() - 1, true);
        }
    }

    public void scrollToNext() {
        if (mYearLayout.getVisibility() == VISIBLE) {
            changeShownYear(mShownYear + 1);
        } else if (mMonthPager.getCurrentItem() < mMonthPager.getAdapter().getCount() - 1) {
            mMonthPager.setCurrentItem(mMonthPager.getCurrentItem() + 1, true);
        }
    }

    private void changeShownYear(int year) {
        if (year < MIN_YEAR || year > MAX_YEAR) {
            return;
        }
        showYear(year);
        if (mYearChangeListener != null) {
            mYearChangeListener.onYearChange(year);
        }
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = CalendarUtil.day(year, month, day);
        if (!inRange(target)) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(target);
            }
            return;
        }
        selectDay(target, false);
    }

    /** Selects the day, showing its month first, and tells the listener. */
    void selectDay(Calendar day, boolean isClick) {
        if (!inRange(day)) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        int position = position(day);
        if (position != mMonthPager.getCurrentItem()) {
            mPendingSelect = day;
            mPendingIsClick = isClick;
            mMonthPager.setCurrentItem(position, !isClick);
            return;
        }
        select(day, isClick);
    }

    private void onMonthShown(int position) {
        int year = MIN_YEAR + position / 12;
        int month = position % 12 + 1;
        Calendar day = mPendingSelect;
        boolean isClick = mPendingIsClick;
        mPendingSelect = null;
        if (day == null || day.getYear() != year || day.getMonth() != month) {
            Calendar today = CalendarUtil.today();
            day = today.getYear() == year && today.getMonth() == month ? today : CalendarUtil.day(year, month, 1);
            isClick = false;
        }
        if (year != mLastYear) {
            mLastYear = year;
            if (mYearChangeListener != null) {
                mYearChangeListener.onYearChange(year);
            }
        }
        select(day, isClick);
    }

    private void select(Calendar day, boolean isClick) {
        mSelected = day;
        refresh();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(day, isClick);
        }
    }

    private void refresh() {
        for (int i = 0; i < mMonthPager.getChildCount(); i++) {
            mMonthPager.getChildAt(i).invalidate();
        }
        for (int row = 0; row < mYearLayout.getChildCount(); row++) {
            ViewGroup line = (ViewGroup) mYearLayout.getChildAt(row);
            for (int col = 0; col < line.getChildCount(); col++) {
                line.getChildAt(col).invalidate();
            }
        }
    }

    private final class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return (MAX_YEAR - MIN_YEAR + 1) * 12;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthView view = (MonthView) newView(mMonthViewConstructor);
            view.setup(MIN_YEAR + position / 12, position % 12 + 1);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** The week day names, Sunday first, in the default locale. */
    private static final class WeekBar extends View {
        final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String[] mNames = new String[7];

        WeekBar(Context context) {
            super(context);
            String[] shortNames = DateFormatSymbols.getInstance().getShortWeekdays();
            System.arraycopy(shortNames, 1, mNames, 0, 7);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    getResources().getDisplayMetrics()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
            float baseLine = BaseView.baseLine(mPaint, getHeight());
            for (int i = 0; i < 7; i++) {
                canvas.drawText(mNames[i], getPaddingLeft() + width * i + width / 2, baseLine, mPaint);
            }
        }
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }
}
