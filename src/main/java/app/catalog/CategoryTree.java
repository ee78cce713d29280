/*
 * Presents a flat list of Category records as a two-level tree. Groups are the records whose
 * isGroup() is true, numbered in list order. The children of a group are the records whose
 * getIdParent() equals that group's id. The list is loaded once, in the constructor. After that,
 * every lookup rescans it from the start, so each call costs time linear in the list size.
 */
package app.catalog;

import java.util.List;

import ru.zallalio.model.Category;

public class CategoryTree extends TreeSource {

	public List<Category> categories;

	public CategoryTree() {
		// The snapshot taken here is the only data the tree reads; later changes reach the tree
		// only if they change this same list object.
		categories = Category.getModelList();
	}

	public static class CategoryGroup extends GroupEntry {

		public Category category;

		public CategoryGroup(Category category) {
			this.category = category;
		}

		@Override
		public String name() {
			return category.getName();
		}

		@Override
		public long id() {
			return category.getCategoryId();
		}

		@Override
		public boolean isExpandable() {
			return false;
		}
	}

	public static class CategoryChild extends ChildEntry {

		public Category category;

		public CategoryChild(Category category) {
			this.category = category;
		}

		@Override
		public String name() {
			return category.getName();
		}

		@Override
		public long id() {
			return category.getCategoryId();
		}

		@Override
		public boolean isExpandable() {
			return false;
		}
	}

	@Override
	public int groupCount() {
		int count = 0;
		for (int i = 0; i < categories.size(); ++i) {
			if (categories.get(i).isGroup()) {
				count += 1;
			}
		}
		return count;
	}

	@Override
	public CategoryGroup groupAt(int group) {
		// Counts groups in list order until the requested index is reached. For example, with
		// records [G1, c1, G2], index 1 skips G1 and c1 and returns G2. A negative index, or one
		// at or above groupCount(), returns null.
		int count = 0;
		for (int i = 0; i < categories.size(); ++i) {
			if (categories.get(i).isGroup()) {
				if (count == group) {
					return new CategoryGroup(categories.get(i));
				}
				count += 1;
			}
		}
		return null;
	}

	@Override
	public int childCount(int group) {
		// The group index must be below groupCount(); otherwise groupAt returns null and this call
		// throws NullPointerException.
		long id = groupAt(group).id();
		int count = 0;
		for (int i = 0; i < categories.size(); ++i) {
			if (categories.get(i).getIdParent() == id) {
				count += 1;
			}
		}
		return count;
	}

	@Override
	public ChildEntry childAt(int group, int offset) {
		// The offset counts only the matching children, in list order, and is not a position in
		// the whole list; an offset at or above childCount(group) returns null.
		long id = groupAt(group).id();
		int count = 0;
		for (int i = 0; i < categories.size(); ++i) {
			if (categories.get(i).getIdParent() == id) {
				if (count == offset) {
					return new CategoryChild(categories.get(i));
				}
				count += 1;
			}
		}
		return null;
	}
}
