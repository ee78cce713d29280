/*
 * Presents a flat list of Interests records as a two-level tree, with the same rules as the
 * category tree: groups are records with isGroup() true, and children are records whose
 * getIdParent() matches a group's id. The list is held in a static field, so every instance and
 * every child entry shares the list loaded by the most recent constructor. Children keep only a
 * list index and read their name and id on each call. setChildrenChecked uses the same parent
 * match to change the checked state of every child of one group.
 */
package app.catalog;

import java.util.List;

import ru.zallalio.model.Interests;

public class InterestTree extends TreeSource {

	/**
	 * Static so that the nested InterestChild entries can read it without a reference to a tree.
	 * Each new InterestTree replaces the list for all existing trees and entries.
	 */
	public static List<Interests> interests;

	public InterestTree() {
		interests = Interests.getInterestList();
	}

	public static class InterestChild extends ChildEntry {

		/**
		 * Absolute position in the shared interests list, not an offset within the group. The
		 * entry resolves it again on each name() or id() call, so it follows any replacement of
		 * the list.
		 */
		public int index;

		public InterestChild(int index) {
			this.index = index;
		}

		@Override
		public String name() {
			return interests.get(index).getName();
		}

		@Override
		public long id() {
			return interests.get(index).getInterestId();
		}

		@Override
		public boolean isExpandable() {
			return false;
		}
	}

	public static class InterestGroup extends GroupEntry {

		public Interests interest;

		public InterestGroup(Interests interest) {
			this.interest = interest;
		}

		@Override
		public String name() {
			return interest.getName();
		}

		@Override
		public long id() {
			return interest.getInterestId();
		}

		@Override
		public boolean isExpandable() {
			return false;
		}
	}

	@Override
	public int groupCount() {
		int count = 0;
		for (int i = 0; i < interests.size(); ++i) {
			if (interests.get(i).isGroup()) {
				count += 1;
			}
		}
		return count;
	}

	@Override
	public InterestGroup groupAt(int group) {
		int count = 0;
		for (int i = 0; i < interests.size(); ++i) {
			if (interests.get(i).isGroup()) {
				if (count == group) {
					return new InterestGroup(interests.get(i));
				}
				count += 1;
			}
		}
		return null;
	}

	@Override
	public int childCount(int group) {
		long id = groupAt(group).id();
		int count = 0;
		for (int i = 0; i < interests.size(); ++i) {
			if (interests.get(i).getIdParent() == id) {
				count += 1;
			}
		}
		return count;
	}

	@Override
	public ChildEntry childAt(int group, int offset) {
		long id = groupAt(group).id();
		int count = 0;
		for (int i = 0; i < interests.size(); ++i) {
			if (interests.get(i).getIdParent() == id) {
				if (count == offset) {
					// Passes i, the position in the whole list, rather than offset, because
					// InterestChild looks the record up in the shared list.
					return new InterestChild(i);
				}
				count += 1;
			}
		}
		return null;
	}

	/**
	 * Sets the flag on every record whose parent id equals the group's id; the group record itself
	 * is not changed. An out-of-range group makes groupAt return null and throws
	 * NullPointerException.
	 */
	public void setChildrenChecked(int group, boolean checked) {
		long id = groupAt(group).id();
		for (int i = 0; i < interests.size(); ++i) {
			if (interests.get(i).getIdParent() == id) {
				interests.get(i).setChecked(checked);
			}
		}
	}
}
