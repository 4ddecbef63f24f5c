// Stand-in for SpaceNavigationView (bottom bar library, not served): a row of buttons, items 0-1, a centre "+" button, then the rest.
package com.luseen.spacenavigation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SpaceNavigationView extends LinearLayout {

    private final List<SpaceItem> items = new ArrayList<>();
    private final List<Button> itemButtons = new ArrayList<>();
    private int selectedIndex = 0;
    private int activeColor = Color.BLACK;
    private SpaceOnClickListener listener;

    public SpaceNavigationView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The bundle is ignored, so selection always starts at item 0; the library restores its
     * selected item from the state it saved.
     */
    public void initWithSaveInstanceState(Bundle savedInstanceState) {
        build();
    }

    public void addSpaceItem(SpaceItem item) {
        items.add(item);
        build();
    }

    public void setActiveSpaceItemColor(int color) {
        activeColor = color;
        updateColors();
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        this.listener = listener;
    }

    // Items are added after initWithSaveInstanceState, so the row is rebuilt on each change.
    private void build() {
        removeAllViews();
        itemButtons.clear();
        for (int i = 0; i < items.size(); i++) {
            if (i == 2) {
                addCentreButton();
            }
            addItemButton(i);
        }
        if (items.size() < 3) {
            addCentreButton();
        }
        updateColors();
    }

    private void addItemButton(final int index) {
        final SpaceItem item = items.get(index);
        Button button = new Button(getContext());
        button.setText(item.itemName);
        button.setCompoundDrawablesWithIntrinsicBounds(0, item.itemIcon, 0, 0);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (index == selectedIndex) {
                    listener.onItemReselected(index, item.itemName);
                } else {
                    selectedIndex = index;
                    updateColors();
                    listener.onItemClick(index, item.itemName);
                }
            }
        });
        itemButtons.add(button);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private void addCentreButton() {
        Button button = new Button(getContext());
        button.setText("+");
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCentreButtonClick();
            }
        });
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private void updateColors() {
        for (int i = 0; i < itemButtons.size(); i++) {
            // Only the text is tinted, and inactive items are fixed gray; the library tints the
            // icons as well.
            itemButtons.get(i).setTextColor(i == selectedIndex ? activeColor : Color.GRAY);
        }
    }
}
