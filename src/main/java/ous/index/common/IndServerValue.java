/*
 * Holds one indexed entry: an integer id, the id of a value it depends on, an active flag and one
 * string per language. The static languageId, shared by all instances, picks which string toString
 * and compareTo use. writeExternal and readExternal stream the fields in one fixed order.
 */
package ous.index.common;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class IndServerValue implements Externalizable, Comparable {
    public int id;
    public int dependValueId;
    /**
     * Must hold at least three strings, at positions 0, 1 and 2, for language ids 1, 2 and 3.
     */
    public String[] value;
    /**
     * 1 means active. The constructors without a flag set 1, while the no-argument constructor
     * leaves 0 until readExternal runs.
     */
    private int active;
    public static int languageId = 0;

    public IndServerValue(int id, int dependValueId, String[] value, int active) {
        this.id = id;
        this.dependValueId = dependValueId;
        this.value = value;
        this.active = active;
    }

    public IndServerValue(int id, int dependValueId, String[] value) {
        this.id = id;
        this.dependValueId = dependValueId;
        this.value = value;
        active = 1;
    }

    public IndServerValue(int id, String[] value) {
        this.id = id;
        this.dependValueId = 0;
        this.value = value;
        active = 1;
    }        

    public IndServerValue() {
        super();
    }

    public int compareTo(Object o) {
        if (o instanceof IndServerValue) {
            int index = 0;
            // Languages 2 and 3 sort by positions 1 and 2, and any other id sorts by position 0.
            if (languageId==2) {
                index = 1;
            }
            else if (languageId==3) {
                index = 2;
            }
            return value[index].compareTo(((IndServerValue)o).value[index]);
        }
        // An object of any other type makes this one compare as smaller.
        return -1;
    }

    public boolean equals(Object o) {
        // A String matches only while languageId is 1 to 3 and it spells the id in decimal, e.g.
        // "42" for id 42.
        if (o instanceof String && languageId>0 && languageId<4) {
            return o.equals(Integer.toString(this.id));
        }
        else if (o instanceof IndServerValue) {
            return ((IndServerValue)o).id==id;
        }
        else {
            return false;
        }
    }

    public String getId() {
        return Integer.toString(id);
    }

    public boolean isActive() {
        return (active==1);
    }

    public void readExternal(ObjectInput in) throws IOException {
        this.id = in.readInt();
        this.dependValueId = in.readInt();
        this.active = in.readInt();
        // Always builds three strings, so entries written as null read back as "".
        this.value = new String[] {in.readUTF(),in.readUTF(),in.readUTF()};
    }

    public String toString() {
        switch (languageId) {
            case 1:
                return value[0];
            case 2:
                return value[1];
            case 3:
                return value[2];
            default:
                // With languageId 0, {"a","b","c"} prints as "a;b;c".
                return new StringBuffer().append(value[0])
                                         .append(";")
                                         .append(value[1])
                                         .append(";")
                                         .append(value[2])
                                         .toString();

        }

    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(this.id);
        out.writeInt(this.dependValueId);
        out.writeInt(this.active);
        // writeUTF rejects null, hence the "" substitution. The order of fields must match
        // readExternal.
        out.writeUTF((value[0]==null)?"":value[0]);
        out.writeUTF((value[1]==null)?"":value[1]);
        out.writeUTF((value[2]==null)?"":value[2]);
    }

}
