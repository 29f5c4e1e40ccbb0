/*
 * Keeps a process-wide, time-ordered, doubly linked chain of target directories, each valid from
 * its creation time until the next one's, so that a capture time maps to the directory its image
 * goes into. New targets are appended, or replace the tail, under the class lock, and getTargetFor
 * trims expired heads. Each target hands out sequential four-digit .jpg paths by scanning its
 * directory once for the highest number. renameTargetContent renumbers a directory and resets that
 * counter, and saveTargets and readTargets persist the chain, preceded by deltaTimeOfCamera.
 */
package pia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TargetDescription {

    /**
     * Pads to at least four digits, e.g. 7 becomes 0007; used both for new paths and for renaming.
     */
    static public NumberFormat nf = new DecimalFormat("0000");
    /**
     * Head of the chain; every static walk starts here, and getTargetFor moves it forward.
     */
    static private TargetDescription firstCreated;
    static private Object syncToken = new Object();
    /**
     * Written first to the save file and restored by readTargets before the chain.
     */
    static public long deltaTimeOfCamera = 0;
    private TargetDescription prev=null;
    private TargetDescription next=null;
    File targetDir;
    /**
     * -1 means not yet counted, so getNextFullPath rescans the directory; renameTargetContent sets
     * it back to -1.
     */
    int nextFileNum=-1;
    /**
     * Both bounds are milliseconds since the epoch; the tail keeps Long.MAX_VALUE as its end, and
     * setNext sets every other end to its successor's start.
     */
    long toBeUsedFrom;
    long toBeUsedUntil;

    private TargetDescription(File targetDir) {
        this.targetDir = targetDir;
        toBeUsedFrom = (new Date()).getTime();
        toBeUsedUntil = Long.MAX_VALUE;
        System.out.println("Target " + targetDir + "; from " + toBeUsedFrom);
    }

    private TargetDescription() {
        
    }

    /**
     * Collects names from targetDir upward while the ancestor's absolute path still contains
     * myPIA, outermost first: for /a/myPIA/x/y the result is myPIA, x, y.
     */
    public Object[] getPath() {
        Vector result = new Vector();
        File tmp = new File(targetDir.getAbsolutePath());
        do {
            String n = tmp.getName();

            result.insertElementAt(n, 0);
            tmp = tmp.getParentFile();
        } while (tmp.getAbsolutePath().indexOf("myPIA") > -1);
        return result.toArray();
    }
    
    /**
     * Appends at the tail; setNext closes the old tail's range at the new target's start, so the
     * ranges stay back to back.
     */
    static public synchronized TargetDescription createTarget(File targetDir) {
        if (firstCreated == null) {
            firstCreated = new TargetDescription(targetDir);
            return firstCreated;
        }
        TargetDescription td = firstCreated;
        while (td.next != null) { td = td.next; }
        return td.setNext(new TargetDescription(targetDir));
    }

    /**
     * Drops the current tail and links a new target to its predecessor, or makes the new target
     * the only node if the tail was also the head.
     */
    static public synchronized TargetDescription replaceLastTarget(File targetDir) {
        TargetDescription td = firstCreated;
        while (td.next != null) { td = td.next; }
        if (td.prev != null) {
            return td.prev.setNext(new TargetDescription(targetDir));
        } else {
            firstCreated = new TargetDescription(targetDir);
            return firstCreated;
        }
    }

    static public synchronized TargetDescription replaceAll(File targetDir) {
        // The no-argument constructor sets no timestamp and prints nothing, so the fields are set
        // here; a start of 0 makes this single target cover every time.
        firstCreated = new TargetDescription();        
        firstCreated.targetDir = targetDir;
        firstCreated.prev = null;
        firstCreated.next = null;
        firstCreated.toBeUsedFrom = 0;
        firstCreated.toBeUsedUntil = Long.MAX_VALUE;
        System.out.println("Target " + targetDir + "; from " + firstCreated.toBeUsedFrom);
        return firstCreated;
    }

    /**
     * Also sets the back link, and returns the argument so callers can hand it straight back.
     */
    private TargetDescription setNext(TargetDescription nextDescription) {
        this.next = nextDescription;
        this.next.prev = this;
        this.toBeUsedUntil = this.next.toBeUsedFrom;
        return nextDescription;
    }

    /**
     * Unlinks each head whose end lies before time, for good, so later calls with earlier times
     * get the new head. Example: the head ends at 1000 and its successor starts at 1000; time 1000
     * keeps the head, 1001 drops it.
     */
    static public synchronized TargetDescription getTargetFor(long time) {
        TargetDescription td = firstCreated;
        while (td.toBeUsedUntil < time) {
            td.next.prev = null;
            td.prev = null;
            firstCreated = td.next;
            td.next = null;
            td = firstCreated;
        }
        return td;
    }
    
    /**
     * Returns the matching names sorted case-insensitively, or null when the directory cannot be
     * listed.
     */
    static public String[] getFilenames(File dir) {
        String[] names = dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.matches(SearchProcess.FILE_NAME_PATTERN);
            }
        });
        // list() liefert keine feste Reihenfolge, die Nummern werden aber aufsteigend gebraucht
        if (names != null)
            Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
        return names;
    }

    /**
     * The first call after a reset reads the first four characters of the highest sorted name and
     * adds one, e.g. a last file 0041.jpg gives 0042.jpg and leaves 43. An empty or unlistable
     * directory starts at 0001. The instance lock keeps two callers from getting the same number.
     */
    public synchronized String getNextFullPath() {
        if (nextFileNum == -1) {
            String[] ilist = getFilenames(targetDir);
            if ((ilist != null) && (ilist.length != 0))
                nextFileNum = Integer.parseInt(ilist[ilist.length - 1].substring(0, 4)) + 1;
            else
                nextFileNum = 1;
        }
        return targetDir.getAbsolutePath() + File.separatorChar + nf.format(nextFileNum++) + ".jpg";
    }

    /**
     * Returns null on success, or the old and new name of the first rename that failed, with the
     * earlier renames already done.
     */
    static public synchronized String[] renameTargetContent(File directory, int createGapAt, int gapSize) {
        String[] filenames = getFilenames(directory);
        // Renumbers the sorted files to 0001.jpg, 0002.jpg and so on, without gaps.
        for (int i = 0; i < filenames.length; i++) {
            String newFilename = nf.format(i + 1) + ".jpg";
            if (! filenames[i].equalsIgnoreCase(newFilename)) {
                if (! new File(directory, filenames[i]).renameTo(new File(directory, newFilename))) {
                    return new String[] {filenames[i], newFilename};
                } else
                    filenames[i] = newFilename;
            }
        }
        if ((createGapAt > -1) && (createGapAt < filenames.length) && (gapSize > 0)) {
            // Works from the highest index down, so each new name lies above every file not yet
            // moved. Example: five files, createGapAt 2 and gapSize 3 move 0005 to 0008, 0004 to
            // 0007 and 0003 to 0006, which frees 0003 to 0005.
            for (int i = filenames.length - 1; i >= createGapAt; i--) {
                String newFilename = nf.format(i + 1 + gapSize) + ".jpg";
                if (! new File(directory, filenames[i]).renameTo(new File(directory, newFilename))) {
                    return new String[] {filenames[i], newFilename};
                }
            }
        }
        // Each target on this directory must rescan, because its counter may now point at a number
        // that is taken or no longer follows the last file.
        TargetDescription td = firstCreated;
        do {
            if (directory.equals(td.targetDir)) {
                // under the target's own lock, which getNextFullPath holds while it counts
                synchronized (td) {
                    td.nextFileNum = -1;
                }
            }
            td = td.next;
        } while (td != null);
        return null;
    }
    
    static public void saveTargets(File saveFile) {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(saveFile));
            // Stream layout: the camera delta, then one record per target from the head, as
            // writeExternal writes them.
            oos.writeLong(deltaTimeOfCamera);
            if (firstCreated != null)
                firstCreated.writeExternal(oos);
        } catch (IOException ex) {
            Logger.getLogger(TargetDescription.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        } finally {
            try {
                if (oos != null)
                    oos.close();
            } catch (IOException ex) {
                Logger.getLogger(TargetDescription.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Restores deltaTimeOfCamera and the chain with firstCreated as head, and returns the tail.
     * Returns null if the file is missing or cannot be read; the chain held before then stays.
     */
    static public TargetDescription readTargets(File saveFile) {
        if (saveFile.exists()) {
            ObjectInputStream ois = null;
            try {
                    ois = new ObjectInputStream(new FileInputStream(saveFile));
                    deltaTimeOfCamera = ois.readLong();
                    // Reads into a fresh node, so firstCreated is replaced only after the whole
                    // chain has been parsed.
                    TargetDescription first = new TargetDescription();
                    TargetDescription last = first.readExternal(ois);
                    firstCreated = first;
                    return last;
            } catch (Exception ex) {
                Logger.getLogger(TargetDescription.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    if (ois != null)
                        ois.close();
                } catch (IOException ex) {
                    Logger.getLogger(TargetDescription.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return null;
    }
    
    @SuppressWarnings("LeakingThisInConstructor")
    public void writeExternal(ObjectOutput oo) throws IOException {
        if (targetDir != null) {
            oo.writeObject(targetDir.getAbsolutePath());
            oo.writeLong(toBeUsedFrom);
            oo.writeLong(toBeUsedUntil);
            oo.writeBoolean(next != null);
            if ((next != null) && (next.targetDir != null))
                next.writeExternal(oo);
        }
    }

    @SuppressWarnings("LeakingThisInConstructor")
    public TargetDescription readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
        TargetDescription ret = this;
        try {
            targetDir = new File((String) oi.readObject());
            toBeUsedFrom = oi.readLong();
            toBeUsedUntil = oi.readLong();
            if (oi.readBoolean()) {
                next = new TargetDescription();
                ret = next.readExternal(oi);
                next.prev = this;
            }
        } catch (Exception ex) {
            throw new IOException();
        }
        return ret;
    }

}
