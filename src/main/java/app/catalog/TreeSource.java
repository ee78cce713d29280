/*
 * Defines the read-only tree shape that the catalog sources implement. Groups are addressed by an
 * index from 0 to groupCount() minus 1. Children are addressed by a group index plus an offset
 * below childCount(group).
 */
package app.catalog;

public abstract class TreeSource {

	public static abstract class Entry {

		public abstract String name();

		public abstract boolean isExpandable();

	}

	public static abstract class GroupEntry extends Entry {

		public abstract long id();

	}

	public static abstract class ChildEntry extends Entry {

		public abstract long id();

	}

	public abstract int groupCount();

	public abstract GroupEntry groupAt(int group);

	public abstract int childCount(int group);

	public abstract ChildEntry childAt(int group, int offset);

}
