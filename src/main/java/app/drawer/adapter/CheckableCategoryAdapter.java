/*
 * Feeds an expandable interest list from an InterestTree, with a check box on each group and child
 * row. Child check states live in the static InterestTree.interests list. A group row's look is
 * derived on each bind by counting the checked entries under it. The box and view-all listeners
 * change that state and then call notifyDataSetChanged, so every row is recomputed. Title clicks
 * only post the group position on the EventBus.
 */
package app.drawer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import app.catalog.InterestTree;
import app.zallalio.R;

public class CheckableCategoryAdapter extends AbstractExpandableItemAdapter {
    /**
     * The group and view-all listeners reach the tree through this field to set the children's
     * check state.
     */
    public InterestTree model;

    public CheckableCategoryAdapter(InterestTree model) {
        this.model = model;

        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        return model.groupCount();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return model.childCount(groupPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_group_item, parent, false);

        return new CheckableGroupHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item, parent, false);

        return new CheckableChildHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        final CheckableGroupHolder h = (CheckableGroupHolder) holder;
        final InterestTree.InterestGroup item = model.groupAt(groupPosition);


        h.titleView.setText(item.name());

        // A title click posts this group's position and does not toggle the box.
        h.titleView.setOnClickListener(new ToggleCategoryClickListener(CheckableCategoryAdapter.this, groupPosition));

        if (!TextUtils.isEmpty(item.interest.getUrl())) {
            Glide.with(h.context).load(item.interest.getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(h.iconView);
        }

        // Counts the checked entries of the whole shared interests list whose parent id is this
        // group's id, scanning the list once per group bind.
        long id = model.groupAt(groupPosition).id();
        int countVisibleChecked = 0;

        for (int i = 0; i < InterestTree.interests.size(); i++) {
            if (InterestTree.interests.get(i).getIdParent() == id) {
                if (InterestTree.interests.get(i).isChecked()) {
                    countVisibleChecked++;
                }
            }
        }

        // partly checked groups show the "view all" control instead of the check box
        if (model.childCount(groupPosition) != countVisibleChecked && countVisibleChecked != 0) {
            // For a group of 5 children with 2 checked, 5 != 2 and 2 != 0, so this branch runs and
            // the view-all listener receives the count 2.
            h.viewAllView.setOnClickListener(new ViewAllClickListener(CheckableCategoryAdapter.this, groupPosition, countVisibleChecked));
            h.checkBox.setVisibility(View.GONE);
            h.viewAllView.setVisibility(View.VISIBLE);
        } else {
            // When none or all of the children are checked, the check box shows instead.
            h.checkBox.setVisibility(View.VISIBLE);
            h.viewAllView.setVisibility(View.GONE);
            // The count is never negative, so the box shows only the group interest's own checked
            // flag, not the count.
            h.checkBox.setChecked(countVisibleChecked >= 0 && (item.interest.isChecked()));
            // Captures this bind's group position, which the listener passes to
            // setChildrenChecked.
            h.checkBox.setOnClickListener(new CheckableItemClickListener(this, h, item, groupPosition));
        }

        // high bit: the holder's state flags were updated; bit 4: the group is expanded
        if ((h.getExpandStateFlags() & ExpandableItemConstants.STATE_FLAG_IS_UPDATED) != 0) {
            // Updated only on a state change flagged by the library; other rebinds keep this
            // holder's existing background and arrow.
            int bgResId;
            int indicatorResId;
            if ((h.getExpandStateFlags() & ExpandableItemConstants.STATE_FLAG_IS_EXPANDED) != 0) {
                bgResId = R.drawable.bg_group_item_expanded_state;
                indicatorResId = R.drawable.ic_box_arrow_up;
            } else {
                bgResId = R.drawable.bg_group_item_normal_state;
                indicatorResId = R.drawable.ic_box_arrow_down;
            }
            h.container.setBackgroundResource(bgResId);
            h.indicatorView.setImageResource(indicatorResId);
        }
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
        final CheckableChildHolder h = (CheckableChildHolder) holder;
        // Children must be InterestTree.InterestChild; item.index is the child's slot in the
        // shared interests list, which holds its checked state.
        final InterestTree.InterestChild item = (InterestTree.InterestChild) model.childAt(groupPosition, childPosition);

        h.titleView.setText(item.name());
        h.container.setBackgroundResource(R.drawable.bg_item_normal_state);

        // Reading the box state from the shared list on every bind keeps recycled boxes in step
        // with the model.
        h.checkBox.setChecked(InterestTree.interests.get(item.index).isChecked());
        h.checkBox.setOnClickListener(new CheckableChildClickListener(CheckableCategoryAdapter.this, item, h));
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Stable ids from the tree let the library track rows across the full refreshes that the
        // listeners trigger.
        return model.groupAt(groupPosition).id();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return model.childAt(groupPosition, childPosition).id();
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        // Normal group
        return 0;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // Normal child
        return 0;
    }


    /**
     * Unlike CategoryAdapter, no expand or collapse hooks are overridden here, so no expanded
     * positions or height are tracked.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        final CheckableGroupHolder h = (CheckableGroupHolder) holder;
        final InterestTree.InterestGroup item = model.groupAt(groupPosition);

        // entries of this kind never toggle
        if (item.isExpandable()) return false;

        // only an enabled, clickable row toggles
        return (h.itemView.isEnabled() && h.itemView.isClickable());
    }

    /**
     * Holder fields shared by both levels: the row container, its title from android.R.id.text1
     * and the cb_use check box.
     */
    public abstract static class CheckableBaseHolder extends AbstractExpandableItemViewHolder {
        public FrameLayout container;
        public TextView titleView;
        public CheckBox checkBox;

        public CheckableBaseHolder(View itemView) {
            super(itemView);

            container = (FrameLayout) itemView.findViewById(R.id.container);
            titleView = (TextView) itemView.findViewById(android.R.id.text1);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_use);
        }
    }

    public static class CheckableGroupHolder extends CheckableBaseHolder {
        public ImageView iconView;
        public View viewAllView;
        public ImageView indicatorView;
        /**
         * The row view's context, passed to Glide when loading the group icon.
         */
        public Context context;

        public CheckableGroupHolder(View itemView) {
            super(itemView);
            indicatorView = (ImageView) itemView.findViewById(R.id.indicator);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            viewAllView = itemView.findViewById(R.id.view_all);
            context = itemView.getContext();
        }
    }

    public static class CheckableChildHolder extends CheckableBaseHolder {
        public CheckableChildHolder(View itemView) {
            super(itemView);
        }
    }
}
