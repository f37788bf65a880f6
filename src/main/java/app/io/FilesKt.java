package app.io;

import androidx.activity.n_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import util.Checks;

public class FilesKt extends n_2
{
    /**
     * Fails if the source is missing or the target already exists. A directory source is never
     * copied recursively; only an empty target directory is created.
     */
    public static final void copyTo(File $this$copyTo, File target) throws IOException
    {
        Checks.checkParameter($this$copyTo, "<this>");
        Checks.checkParameter(target, "target");

        if (!$this$copyTo.exists())
        {
            throw new NoSuchFileException($this$copyTo);
        }
        if (target.exists())
        {
            throw new FileAlreadyExistsException($this$copyTo, target, "The destination file already exists.");
        }
        if (!$this$copyTo.isDirectory())
        {
            File parentFile = target.getParentFile();
            // A relative target with no parent needs no directories created.
            if (parentFile != null)
            {
                parentFile.mkdirs();
            }

            try (InputStream fis = new FileInputStream($this$copyTo);
                 OutputStream fileOutputStream = new FileOutputStream(target))
            {
                byte[] buffer = new byte[8*1024];
                int length=0;

                // read returns -1 only at end of stream, so every chunk is written before the loop
                // stops.
                while (0 <= (length=fis.read(buffer)))
                {
                    fileOutputStream.write(buffer, 0, length);
                }
            }
        }
        else
        {
            // The target is known not to exist, so false here means creation failed.
            if (!target.mkdirs())
            {
                throw new FileSystemException($this$copyTo, target, "Failed to create target directory.");
            }
        }
    }
}
