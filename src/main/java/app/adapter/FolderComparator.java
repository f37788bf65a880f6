package app.adapter;

import java.util.Comparator;

import ru.quavilio.imagetopdfconverter.model.ImageFolder;

public final class FolderComparator implements Comparator {
    // The default folder always sorts first, the rest use the folder's own ordering.
    @Override
    public final int compare(Object obj, Object obj2) {
        ImageFolder imageFolder = (ImageFolder) obj;
        ImageFolder imageFolder2 = (ImageFolder) obj2;
        // Two default folders compare equal, so the ordering stays consistent when both sides are
        // default.
        if (imageFolder.isDefault()) {
            return imageFolder2.isDefault() ? 0 : -1;
        }
        if (imageFolder2.isDefault()) {
            return 1;
        }
        return imageFolder.compareTo(imageFolder2);
    }

}
