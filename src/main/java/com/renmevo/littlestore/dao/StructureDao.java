/*
 * Converts between mtStructure rows and LSStructure beans for BeanDao. readRow fills every field
 * from a row, and values lists the fields in the order of the "Add" placeholders. getInstance
 * lazily creates one shared DAO.
 */
package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSStructure;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * DAO for table mtStructure (business partners and members).
 */
public class StructureDao extends BeanDao
{
	private static StructureDao instance;

	public StructureDao()
	{
		tableName = "mtStructure";
		beanClass = LSStructure.class;
	}

	public static StructureDao getInstance()
	{
		if(instance == null)
		{
			instance = new StructureDao();
		}
		return instance;
	}

	@Override
	protected LSBaseBean readRow(SQLiteStatement stmt, HashMap columns) throws SQLiteException
	{
		// applytype and feature are read as integers, amount as a real, and the rest as text.
		LSStructure structure = new LSStructure();
		structure.setID(integer(stmt, columns, "id"));
		structure.setName(text(stmt, columns, "name"));
		structure.setApplyType(integer(stmt, columns, "applytype"));
		structure.setFeature(integer(stmt, columns, "feature"));
		structure.setLinkman(text(stmt, columns, "linkman"));
		structure.setTel(text(stmt, columns, "tel"));
		structure.setPhone(text(stmt, columns, "phone"));
		structure.setQQ(text(stmt, columns, "qq"));
		structure.setMicroBlog(text(stmt, columns, "microblog"));
		structure.setMicroMessage(text(stmt, columns, "micromessage"));
		structure.setAddress(text(stmt, columns, "address"));
		structure.setMemo(text(stmt, columns, "memo"));
		structure.setAmount(real(stmt, columns, "amount"));
		return structure;
	}

	// The order of the "Add" placeholders: name, applytype, feature, linkman, tel, phone, qq,
	// microblog, micromessage, address, memo, amount.
	@Override
	protected ArrayList values(Object bean)
	{
		// The list order is the only link to the placeholders. Swapping two text fields, such as
		// tel and phone, would still insert but put each value in the wrong column. The id is left
		// out.
		LSStructure structure = (LSStructure) bean;
		ArrayList values = new ArrayList();
		values.add(structure.getName());
		// The ints and the amount are boxed because the list holds objects; readRow reads them
		// back as integer and real.
		values.add(Integer.valueOf(structure.getApplyType()));
		values.add(Integer.valueOf(structure.getFeature()));
		values.add(structure.getLinkman());
		values.add(structure.getTel());
		values.add(structure.getPhone());
		values.add(structure.getQQ());
		values.add(structure.getMicroBlog());
		values.add(structure.getMicroMessage());
		values.add(structure.getAddress());
		values.add(structure.getMemo());
		values.add(Double.valueOf(structure.getAmount()));
		return values;
	}
}
