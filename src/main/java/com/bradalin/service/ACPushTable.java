/*
 * Holds one table to listen to: the table's class name, its primary key and an operation mask. It
 * also turns a mask into readable names. Two listens count as equal by table and key alone,
 * whatever their masks, so a hash set or map keeps only one listen per table and key.
 */
package com.bradalin.service;

/**
 * 要监听的数据表：表名、主键，以及监听哪些操作（位相或：1 create、2 replace、4 update、8 delete）。
 */
public class ACPushTable {

    /**
     * Bit 2 of the mask; it matches index 2, "update", in the names of getOpDescription.
     */
    public static final int OPTYPE_UPDATE = 4;

    private final String className;
    private final ACObject primaryKey;
    private final int opType;

    public ACPushTable(String className, ACObject primaryKey, int opType) {
        this.className = className;
        this.primaryKey = primaryKey;
        this.opType = opType;
    }

    public String getClassName() {
        return className;
    }

    public ACObject getPrimaryKey() {
        return primaryKey;
    }

    public int getOpType() {
        return opType;
    }

    /**
     * 操作的名称，多个以 "|" 相连，例如 5 为 "create|update"。
     */
    public static String getOpDescription(int opType) {
        StringBuilder sb = new StringBuilder();
        String[] names = {"create", "replace", "update", "delete"};
        for (int i = 0; i < names.length; i++) {
            if ((opType & (1 << i)) != 0) {
                // The separator goes in only when a name is already there, so the text never
                // starts or ends with "|".
                sb.append(sb.length() > 0 ? "|" : "").append(names[i]);
            }
        }
        return sb.toString();
    }

    /**
     * 同一张表、同样的主键即为同一个监听。
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ACPushTable)) {
            return false;
        }
        ACPushTable t = (ACPushTable) o;
        // opType is left out on purpose, so a table with mask 4 equals the same table and key with
        // mask 12; a null className throws here.
        return className.equals(t.className) && primaryKey.getObjectData().equals(t.primaryKey.getObjectData());
    }

    @Override
    public int hashCode() {
        // Built from the same two parts that equals compares, which keeps equal listens in the
        // same hash bucket.
        return className.hashCode() * 31 + primaryKey.getObjectData().hashCode();
    }
}
