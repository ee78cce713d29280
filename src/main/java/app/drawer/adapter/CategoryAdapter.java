/*
 * Feeds an expandable two-level category list from a TreeSource, taking groups, children, their
 * counts and their stable ids from the model, with one layout for each level. Expand and collapse
 * hooks keep a list of expanded group positions. From that list, updateHeight computes the list's
 * total row height and posts it on the EventBus as a FloatArg. A child row's click posts its id
 * and name through CategoryItemClickListener; group rows get no click listener here.
 */
package app.drawer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import app.catalog.CategoryTree;
import app.catalog.TreeSource;
import app.model.value.FloatArg;
import app.zallalio.R;
import app.core.util.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends AbstractExpandableItemAdapter {
    public Context context;
    public TreeSource model;
    /**
     * Positions of the currently expanded groups, appended in expand order; updateHeight adds each
     * listed group's children to the height.
     */
    public List<Integer> expandedPositions = new ArrayList<>();

    /**
     * model and context are assigned before updateHeight, which reads both. expandedPositions is
     * already an empty list here, because field initializers run before the constructor body, so
     * the first post counts groups only.
     */
    public CategoryAdapter(TreeSource model, Context context) {
        this.model = model;
        this.context = context;
        updateHeight();

        // Stable ids come from getGroupId and getChildId, which return the model's own entry ids.
        setHasStableIds(true);
    }

    public static class CategoryGroupHolder extends CategoryBaseHolder {
        public ImageView indicatorView;
        public ImageView iconView;

        public CategoryGroupHolder(View itemView) {
            super(itemView);
            indicatorView = (ImageView) itemView.findViewById(R.id.indicator);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    public static class CategoryChildHolder extends CategoryBaseHolder {
        public CategoryChildHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract static class CategoryBaseHolder extends AbstractExpandableItemViewHolder {
        public FrameLayout container;
        public TextView titleView;
        public Context appContext;

        public CategoryBaseHolder(View itemView) {
            super(itemView);

            container = (FrameLayout) itemView.findViewById(R.id.container);
            titleView = (TextView) itemView.findViewById(android.R.id.text1);
            appContext = itemView.getContext();
        }
    }

    /**
     * Every row is counted at the drawer_item_height dimension: all groups count, and children
     * count only for listed expanded groups. With a height of 48 px, 3 groups and one expanded
     * group of 4 children, it posts 7 × 48 = 336.
     */
    public final void updateHeight () {
        float height = context.getResources().getDimension(R.dimen.drawer_item_height);
        float itemHeight = 0;
        itemHeight += model.groupCount() * height;
        for (int i = 0; i < expandedPositions.size(); i++) {
            int groupPosition = expandedPositions.get(i);
            itemHeight += model.childCount(groupPosition) * height;
        }

        EventBus.post(new FloatArg(itemHeight));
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
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_category_group_item, parent, false);
        return new CategoryGroupHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_category_item, parent, false);
        return new CategoryChildHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        CategoryGroupHolder h = (CategoryGroupHolder) holder;
        TreeSource.Entry item = model.groupAt(groupPosition);
        h.titleView.setText(item.name());
        h.itemView.setClickable(true);
        // The model's group entries must be CategoryTree.CategoryGroup, or this cast throws
        // ClassCastException.
        CategoryTree.CategoryGroup group = (CategoryTree.CategoryGroup) item;

        // The icon is requested only when the category has a non-empty image URL; Glide's SOURCE
        // strategy caches the original downloaded data on disk.
        if (!TextUtils.isEmpty(group.category.getImageUrl())) {
            Glide.with(h.appContext).load(group.category.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(h.iconView);
        }

        // high bit: the holder's state flags were updated; bit 4: the group is expanded
        if ((h.getExpandStateFlags() & ExpandableItemConstants.STATE_FLAG_IS_UPDATED) != 0) {
            // Runs only when the library flags a state change; other rebinds keep the drawables
            // already set on this recycled holder.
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
        CategoryChildHolder h = (CategoryChildHolder) holder;
        TreeSource.ChildEntry item = model.childAt(groupPosition, childPosition);

        h.itemView.setClickable(true);
        // A new listener is created on each bind so it carries the entry for this exact position.
        h.container.setOnClickListener(new CategoryItemClickListener(this, item));

        h.titleView.setText(item.name());
        // Children always get the normal background, overwriting whatever a recycled holder
        // showed.
        h.container.setBackgroundResource(R.drawable.bg_item_normal_state);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // With stable ids turned on, these model ids let the library track rows across refreshes.
        return model.groupAt(groupPosition).id();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return model.childAt(groupPosition, childPosition).id();
    }

    /**
     * Both levels use a single view type, matching the one layout each create method inflates.
     */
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

    @Override
    public boolean onHookGroupCollapse(int groupPosition, boolean fromUser) {
        // Integer.valueOf selects remove(Object), so the stored position value is removed;
        // remove(int) would instead drop the element at that index. For expandedPositions [2, 0],
        // collapsing group 0 leaves [2].
        expandedPositions.remove(Integer.valueOf(groupPosition));
        updateHeight();
        // Returning true lets the library go ahead with the collapse.
        return true;
    }

    @Override
    public boolean onHookGroupExpand(int groupPosition, boolean fromUser) {
        // The position is recorded before the height is recomputed, so the new group's children
        // are included.
        expandedPositions.add(Integer.valueOf(groupPosition));
        updateHeight();
        return true;
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        CategoryGroupHolder h = (CategoryGroupHolder) holder;
        TreeSource.Entry item = model.groupAt(groupPosition);

        // entries of this kind never toggle
        if (item.isExpandable()) return false;

        // only an enabled, clickable row toggles
        return (h.itemView.isEnabled() && h.itemView.isClickable());
    }
}
