/*
 * A stateless shared ordering of files for a file listing, used through INSTANCE.
 */
package app.presenter;

import java.io.File;
import java.util.Comparator;

import kotlin.text.StringsKt;

public final class FileNameComparator<T> implements Comparator<File> {
	public static final FileNameComparator INSTANCE = new FileNameComparator<>();

	// directories first, then by name ignoring case
	@Override
	public final int compare(File lhs, File rhs) {
		boolean lhsDirectory = lhs.isDirectory();
		boolean rhsDirectory = rhs.isDirectory();
		// Starting at 1 means that when only rhs is a directory, lhs sorts after it. For example,
		// file "a" against folder "B" gives 1, and folder "B" against file "a" gives -1.
		int cmp = 1;
		if (lhsDirectory != rhsDirectory) {
			if (lhs.isDirectory()) {
				cmp = -1;
			}
		}
		else {
			// The comparison ignores case, so "abc" against "ABD" gives a negative result.
			cmp = StringsKt.compareTo(lhs.getName(), rhs.getName(), true);
		}
		return cmp;
	}
}
