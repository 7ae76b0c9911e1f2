/*
 * Maps GrdCartGoods objects to rows of GRD_CART_GOODS for greenDAO. Properties fixes each field's
 * column name and position, createTable lays the columns out in that same order, and bindValues
 * and both readEntity methods use those positions when writing statements and reading cursors.
 * After an insert the row id is copied back into the entity, where getKey finds it for later
 * updates and lookups.
 */
package com.norvoto.sale.starter.db.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table GRD_CART_GOODS.
 */
public class GrdCartGoodsDao extends AbstractDao<GrdCartGoods, Long> {

    public static final String TABLENAME = "GRD_CART_GOODS";

    /**
     * Properties of entity GrdCartGoods.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must stay equal to the column positions in createTable, because bindValues
         * binds at ordinal plus one and the readers read at offset plus ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Goods_id = new Property(1, Integer.class, "goods_id", false, "GOODS_ID");
        public final static Property Goods_num = new Property(2, Integer.class, "goods_num", false, "GOODS_NUM");
        public final static Property IsSected = new Property(3, Boolean.class, "isSected", false, "IS_SECTED");
        public final static Property Org_id = new Property(4, Integer.class, "org_id", false, "ORG_ID");
        public final static Property Market_price = new Property(5, Float.class, "market_price", false, "MARKET_PRICE");
        public final static Property Sell_price = new Property(6, Float.class, "sell_price", false, "SELL_PRICE");
    }


    public GrdCartGoodsDao(DaoConfig config) {
        super(config);
    }

    public GrdCartGoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY makes the column an alias of SQLite's rowid, so inserting with a
        // null id gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "'GRD_CART_GOODS' (" + //
             "'_id' INTEGER PRIMARY KEY ," + // 0: id
             "'GOODS_ID' INTEGER," + // 1: goods_id
             "'GOODS_NUM' INTEGER," + // 2: goods_num
             "'IS_SECTED' INTEGER," + // 3: isSected
             "'ORG_ID' INTEGER," + // 4: org_id
             "'MARKET_PRICE' REAL," + // 5: market_price
             "'SELL_PRICE' REAL);" // 6: sell_price
        );
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GRD_CART_GOODS'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, GrdCartGoods entity) {
        // The statement is reused between entities and null fields are simply not bound; clearing
        // first leaves those parameters NULL instead of holding the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement parameters count from 1, so index 1 is ordinal 0; leaving id unbound lets
            // SQLite pick the row id.
            stmt.bindLong(1, id);
        }

        Integer goods_id = entity.getGoods_id();
        if (goods_id != null) {
            stmt.bindLong(2, goods_id);
        }

        Integer goods_num = entity.getGoods_num();
        if (goods_num != null) {
            stmt.bindLong(3, goods_num);
        }

        Boolean isSected = entity.getIsSected();
        if (isSected != null) {
            // Booleans go in as 1 for true and 0 for false.
            stmt.bindLong(4, isSected ? 1l: 0l);
        }

        Integer org_id = entity.getOrg_id();
        if (org_id != null) {
            stmt.bindLong(5, org_id);
        }

        Float market_price = entity.getMarket_price();
        if (market_price != null) {
            // Floats are widened to double for the REAL column and narrowed back with getFloat
            // when read.
            stmt.bindDouble(6, market_price);
        }

        Float sell_price = entity.getSell_price();
        if (sell_price != null) {
            stmt.bindDouble(7, sell_price);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset lets those columns start further
        // along a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public GrdCartGoods readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a SQL NULL becomes a null field instead of
        // 0 or false; for example IS_SECTED 2 gives true and 0 gives false.
        GrdCartGoods entity = new GrdCartGoods( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // goods_id
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // goods_num
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isSected
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // org_id
                cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // market_price
                cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6) // sell_price
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, GrdCartGoods entity, int offset) {
        // Overwrites every field of the given entity, setting a field to null wherever its column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoods_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setGoods_num(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setIsSected(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setOrg_id(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMarket_price(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setSell_price(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(GrdCartGoods entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a later update or delete finds the
        // same row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(GrdCartGoods entity) {
        // A null entity gives a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets the inherited update methods run for this entity.
        return true;
    }
}
