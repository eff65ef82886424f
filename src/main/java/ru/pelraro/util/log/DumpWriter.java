/*
 * Writes a chosen set of files into a new zip archive, one entry per file. For each file,
 * ZippableFile opens the file and starts an entry named after it. It then delegates the copying to
 * the subclass's printFile and afterwards closes the entry and the input. AsIsFile copies raw
 * bytes. FilteredFile reads UTF-8 lines, passes each through its constraints and writes it back as
 * UTF-8. A failure on one file is logged and that file is skipped, while a failure to open or
 * close the archive propagates.
 */
package ru.pelraro.util.log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.text.Charsets;

public class DumpWriter
{
	private static final Log LOG = Log.getLog("DumpWriter");

	/**
	 * Returns the same archiveFile it was given. Only opening or closing the archive throws, so a
	 * returned archive may lack entries for files that failed.
	 */
	public File createZipArchive(final File archiveFile, final List<ZippableFile> filesToSave) throws IOException
	{
		LOG.i("Started execution of createZipArchive for files: " + filesToSave);

		ZipOutputStream out = null;
		try
		{
			// FileOutputStream truncates any existing content of archiveFile.
			out = new ZipOutputStream(new FileOutputStream(archiveFile));

			for(ZippableFile logFile : filesToSave)
			{
				try
				{
					LOG.i("createZipEntry of " + logFile.mFile.getName());
					logFile.createZipEntry(out);

				}
				catch(IOException e)
				{
					// This also covers two files with the same name in different directories: the
					// second entry name is a duplicate, putNextEntry throws, and that file is
					// skipped.
					LOG.e("Failed to createZipEntry of " + logFile.mFile.getName());
				}
			}
		}
		finally
		{
			try
			{
				if(null != out)
				{
					out.close();
				}
			}
			catch(IOException e)
			{
				// A failure on close propagates, so a possibly incomplete archive is not returned.
				throw e;
			}
		}
		return archiveFile;
	}

	public abstract static class ZippableFile
	{
		/**
		 * Equality and hashing depend only on this file and, in subclasses, their own fields.
		 */
		protected final File mFile;

		protected ZippableFile(File file)
		{
			mFile = file;
		}

		public void createZipEntry(final ZipOutputStream out) throws IOException
		{
			FileInputStream fi = null;
			try
			{
				fi = new FileInputStream(mFile);

				// The entry is named after the file
				final ZipEntry entry = new ZipEntry(mFile.getName());
				out.putNextEntry(entry);

				printFile(fi, out);
			}
			finally
			{
				try
				{
					// closeEntry sits in its own try so the input stream is still closed if
					// closing the entry throws.
					if(out != null)
					{
						out.closeEntry();
					}
				}
				finally
				{
					if(fi != null)
					{
						fi.close();
					}
				}
			}
		}

		/**
		 * Must read inputFile to its end and write to out without closing it, since createZipEntry
		 * closes only the entry and later files still need the stream.
		 */
		public abstract void printFile(final FileInputStream inputFile, final ZipOutputStream out) throws IOException;

		@Override
		public boolean equals(Object o)
		{
			if(this == o)
			{
				return true;
			}
			// Exact class match, so an AsIsFile and a FilteredFile over the same file are not
			// equal.
			if(o == null || getClass() != o.getClass())
			{
				return false;
			}

			ZippableFile that = (ZippableFile)o;

			return mFile.equals(that.mFile);
		}

		@Override
		public int hashCode()
		{
			return mFile.hashCode();
		}

		@Override
		public String toString()
		{
			return mFile.toString();
		}
	}

	public static class AsIsFile extends ZippableFile
	{
		/**
		 * A 10,000-byte file may be copied as 4096 + 4096 + 1808 bytes before read returns -1.
		 * Only `read` bytes are written each time, so the short last chunk is not padded.
		 */
		private static final int SINGLE_MEMORY_PAGE = 4096;

		public AsIsFile(File file)
		{
			super(file);
		}

		@Override
		public void printFile(FileInputStream inputFile, ZipOutputStream out) throws IOException
		{
			final byte[] data = new byte[SINGLE_MEMORY_PAGE];
			int read = inputFile.read(data);
			while(read != -1)
			{
				out.write(data, 0, read);
				read = inputFile.read(data);
			}

			out.flush();
		}
	}

	public static class FilteredFile extends ZippableFile
	{
		private static final String LINE_SEPARATOR = System.lineSeparator();

		private final List<FilteringStrategy.Constraint> mLogFilters;

		public FilteredFile(final File file, final List<FilteringStrategy.Constraint> logFilters)
		{
			super(file);
			mLogFilters = logFilters;
		}

		@Override
		public void printFile(final FileInputStream inputFile, final ZipOutputStream out) throws IOException
		{
			// Closing the reader also closes inputFile; the later fi.close() in createZipEntry
			// then has no effect.
			try(
					final BufferedReader reader = new BufferedReader(new InputStreamReader(inputFile, Charsets.UTF_8));
			)
			{
				String line = reader.readLine();
				while(line != null)
				{
					// readLine strips line terminators, so every line, including the last, gets
					// the platform separator: a file with no trailing newline gains one, and CRLF
					// lines end with the platform separator.
					out.write(filter(line + LINE_SEPARATOR).getBytes(Charsets.UTF_8));

					line = reader.readLine();
				}

				out.flush();
			}
		}

		/**
		 * Constraints apply in list order, each to the previous output. If one throws, the loop
		 * stops and the text as filtered so far is returned.
		 */
		private String filter(String string)
		{
			if(string != null)
			{
				try
				{
					for(final FilteringStrategy.Constraint filter : mLogFilters)
					{
						string = filter.apply(string);
					}
				}
				catch(Exception e)
				{
					LOG.e("Failed to filter string");
				}
			}

			return string;
		}


		@Override
		public boolean equals(Object o)
		{
			if(this == o)
			{
				return true;
			}
			if(o == null || getClass() != o.getClass())
			{
				return false;
			}
			if(!super.equals(o))
			{
				return false;
			}

			FilteredFile that = (FilteredFile)o;

			return mLogFilters.equals(that.mLogFilters);
		}

		@Override
		public int hashCode()
		{
			int result = super.hashCode();
			// Combines the file hash and the filter-list hash with the usual multiplier 31.
			result = 31 * result + mLogFilters.hashCode();
			return result;
		}
	}
}
