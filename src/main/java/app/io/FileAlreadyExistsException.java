package app.io;

import java.io.File;

import util.Checks;

public final class FileAlreadyExistsException extends FileSystemException
{
    public FileAlreadyExistsException(File file, File other, String reason)
    {
        // A call inside the super arguments is the only way to check file before the superclass
        // uses it.
        super(checkFile(file), other, reason);
    }

    private static java.io.File checkFile(File file)
    {
        Checks.checkParameter(file, "file");
        return file;
    }
}
