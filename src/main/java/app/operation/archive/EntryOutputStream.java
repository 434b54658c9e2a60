/*
 * Adapts a SevenZOutputFile to an OutputStream so Files.copy can stream a file into the current
 * archive entry; array writes are forwarded to it.
 */
package app.operation.archive;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;

final class EntryOutputStream extends OutputStream {
    private final SevenZOutputFile output;

    EntryOutputStream(SevenZOutputFile output) {
		super();
        this.output = output;
	}

	@Override
	public void write(int b) {
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		output.write(b, off, len);
	}
}
