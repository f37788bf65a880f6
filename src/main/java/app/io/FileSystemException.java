package app.io;

import java.io.File;
import java.io.IOException;

import util.Checks;

public class FileSystemException extends IOException
{
    public FileSystemException(File file, File other, String reason)
    {
        super(message(file, other, reason));
    }

    /**
     * Builds "file -> other: reason" and leaves out each part that is null, so "a.png" with reason
     * "gone" gives "a.png: gone".
     */
    private static java.lang.String message(File file, File other, String reason)
    {
        Checks.checkParameter(file, "file");

        StringBuilder sb = new StringBuilder(file.toString());
        if (other != null)
        {
            sb.append(" -> " + other);
        }
        if (reason != null)
        {
            sb.append(": " + reason);
        }
        String s = sb.toString();
        Checks.checkValue(s, "sb.toString()");
        return s;
    }
}
