/*
 * Toggles a collapsible section of ApplyProjectFragment. A tap while holder.loaded is false hides
 * expandLin and shows icon_arrow_up1; a tap while it is true shows the section again with
 * icon_arrow_up2. The flag lives on the fragment, so every instance of this listener shares one
 * state.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivefen.dgmobile.R;

class ExpandArrowClickListener implements View.OnClickListener {
    final ApplyProjectFragment holder;

    ExpandArrowClickListener(ApplyProjectFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if(!holder.loaded) {
            // expandLin is looked up in the subtree of the clicked view's parent, which must be a
            // LinearLayout for the cast; the arrow is found inside the clicked view.
            LinearLayout expand = (LinearLayout)((LinearLayout)view.getParent()).findViewById(R.id.expandLin);
            ImageView restandImg = (ImageView)view.findViewById(R.id.arrow);
            holder.loaded = true;
            restandImg.setImageResource(R.drawable.icon_arrow_up1);
            expand.setVisibility(View.GONE);
        } else {
            holder.loaded = false;
            LinearLayout expand = (LinearLayout)((LinearLayout)view.getParent()).findViewById(R.id.expandLin);
            ImageView restandImg = (ImageView)view.findViewById(R.id.arrow);
            restandImg.setImageResource(R.drawable.icon_arrow_up2);
            expand.setVisibility(View.VISIBLE);
        }
    }
}
