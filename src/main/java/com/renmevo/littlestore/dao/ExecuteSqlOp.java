package com.renmevo.littlestore.dao;

import java.util.ArrayList;

/**
 * Runs one statement without parameters; answers false when it fails.
 */
class ExecuteSqlOp extends ExecuteSqlsOp
{
	ExecuteSqlOp(String sql)
	{
		super(new ArrayList());
		// The list is stored by super first, then gets its one statement.
		sqls.add(sql);
	}
}
