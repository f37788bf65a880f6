package app.adapter;

import java.util.Comparator;

import ru.quavilio.imagetopdfconverter.model.ImageFolder;

public final class FolderComparator implements Comparator {
    // The default folder always sorts first, the rest use the folder's own ordering.
    @Override
    public final int compare(Object left, Object right) {
        ImageFolder leftFolder = (ImageFolder) left;
        ImageFolder rightFolder = (ImageFolder) right;
        // Two default folders compare equal, so the ordering stays consistent when both sides are
        // default.
        if (leftFolder.isDefault()) {
            return rightFolder.isDefault() ? 0 : -1;
        }
        if (rightFolder.isDefault()) {
            return 1;
        }
        return leftFolder.compareTo(rightFolder);
    }

}
