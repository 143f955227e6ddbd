/*
 * Keeps LunBoView's dot row in step with the ViewPager by mapping the selected page onto a slide
 * index with a modulo. Scroll progress and state changes are ignored.
 */
package app.reader.widget;

import androidx.viewpager.widget.ViewPager;

import com.pelritec.readbook.widget.LunBoView;

/**
 * Lights the dot of the slide a page shows; pages wrap onto the slides as instantiateItem maps
 * them.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final LunBoView lunBoView;

    public PageChangeListener(LunBoView lunBoView) {
        this.lunBoView = lunBoView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With no slides the modulo below would divide by zero, so the dots are left alone.
        if (lunBoView.slides.size() > 0) {
            // With 3 slides, page 7 gives 7 % 3 = 1, so the second dot lights; pages 1, 4 and 7
            // all light the same dot.
            lunBoView.highlightDot(position % lunBoView.slides.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
