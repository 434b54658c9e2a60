/*
 * Base class for archive formats. prepare must run first, because subclasses read params and data
 * through getParams and getData. For compress it expands the selected items into (file, base path)
 * pairs. For extract it hands the fresh data to loadData to fill in. Subclasses override
 * compressTo, extractTo, loadData and the password checks, whose defaults return false or do
 * nothing. cancelled, when set, is polled by subclass loops.
 */
package app.operation.archive;

import app.filemanager.execution.ActionParams;

import com.xxx.aecaysung.filemanager.R;

import kotlin.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

public abstract class ArchiveOperation {
	public ActionParams params;
    public PrepareData data;
    public AtomicBoolean cancelled;

	/**
	 * Replaces data on every call. actionId is compared against action ids; null, or any other
	 * id, yields empty data with zero counts.
	 */
	public final PrepareData prepare(ActionParams params) {
        this.params = params;
		this.data = new PrepareData(new ArrayList<>(), 0, 0L);
        Integer actionId = params.actionId;
        // A null id returns the empty data without reading items.
        if (actionId == null) return getData();

        if (actionId == R.id.compress) {
            // Each item is walked top-down and paired with its parent path; for example, folder
            // /sdcard/docs holding a.txt gives (/sdcard/docs, /sdcard) and (/sdcard/docs/a.txt,
            // /sdcard), so totalCount is 2. A null items list yields no entries.
            List<Pair<File, String>> files =
                    Optional.ofNullable(params.items)
                    .orElse(new ArrayList<>())
                    .parallelStream()
                    .flatMap(FileStreamMapper.INSTANCE)
                    .collect(Collectors.toList());
            data.items = files;
            data.totalCount = files.size();
            // totalSize is the sum of File.length over every walked entry, folders included.
            long totalSize = 0L;
            for (Pair<File, String> entry : files) {
                totalSize += entry.getFirst().length();
            }
            data.totalSize = totalSize;
        } else if (actionId == R.id.extract) {
            // For extract, the counts come entirely from the subclass; the base loadData leaves
            // them at zero.
            loadData(getData());
        }
		return getData();
	}

	public boolean extractTo(String targetPath, ArrayList<String> listNotifyPath) {
		return false;
	}

	public void loadData(PrepareData data) {}

	public boolean compressTo(String dstPath) {
        return false;
	}

	public boolean isEncrypted(String fullPath) {
		return false;
	}

	public boolean isWrongPassword(String fullPath, String password) {
		return false;
	}

	public abstract String getExtension();

	public static final class PrepareData {
        public List<? extends Pair<? extends File, String>> items;
        public int totalCount;
        public long totalSize;

        public PrepareData(List<? extends Pair<? extends File, String>> items, int totalCount, long totalSize) {
            this.items = items;
            this.totalCount = totalCount;
            this.totalSize = totalSize;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PrepareData)) return false;

            PrepareData prepareData = (PrepareData) o;

            // items must be non-null here, or equals throws.
            if (!items.equals(prepareData.items)) return false;
            if (totalCount != prepareData.totalCount) return false;
            return totalSize == prepareData.totalSize;
        }

        @Override
        public int hashCode() {
            int result = items.hashCode();
            result = 31 * result + totalCount;
            // Folds the long into an int by XORing its high and low 32 bits.
            result = 31 * result + (int) (totalSize ^ (totalSize >>> 32));
            return result;
        }

        @Override
        public String toString() {
            return "PrepareData(items=" + items + ", totalCount=" + totalCount + ", totalSize=" + totalSize + ")";
        }
    }

	public final ActionParams getParams() {
		return this.params;
	}

    public final PrepareData getData() {
        return this.data;
    }
}
