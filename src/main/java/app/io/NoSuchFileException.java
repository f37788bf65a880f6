package app.io;

import java.io.File;

import util.Checks;

public final class NoSuchFileException extends FileSystemException
{
    public NoSuchFileException(File file)
    {
        super(checkFile(file), null, "The source file doesn't exist.");
    }

    /**
     * Runs as an argument to super so file is checked before the message is built.
     */
    private static java.io.File checkFile(File file)
    {
        Checks.checkParameter(file, "file");
        return file;
    }
}
