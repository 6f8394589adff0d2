// Stand-in for the SlidingMenu library, which can't be had here: a frame that holds the screen's
// content and, over it, the menu ("behind" view), shown or hidden by toggle().
package com.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	private View menu;
	private int offset;
	private int mode;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View content) {
		addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		this.menu = menu;
		menu.setVisibility(GONE);
		addView(menu);
		placeMenu();
	}

	/** The width of the content left uncovered by the open menu, in pixels. */
	public void setBehindOffset(int offset) {
		this.offset = offset;
		placeMenu();
	}

	/** 0 puts the menu at the left, 1 at the right. */
	public void setMode(int mode) {
		this.mode = mode;
		placeMenu();
	}

	public void toggle() {
		menu.setVisibility(isMenuShowing() ? GONE : VISIBLE);
	}

	public boolean isMenuShowing() {
		return menu != null && menu.getVisibility() == VISIBLE;
	}

	private void placeMenu() {
		if (menu == null)
			return;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				mode == 1 ? Gravity.RIGHT : Gravity.LEFT);
		if (mode == 1)
			lp.leftMargin = offset;
		else
			lp.rightMargin = offset;
		menu.setLayoutParams(lp);
	}
}
