/*
 * Turns audit records into rows for one fixed insert statement and hands them to DbVOAppender in
 * batches. execute only submits work to a single scheduled thread, which also runs the periodic
 * flush check. The row list is therefore read and replaced by that thread alone. A batch is sent
 * when it reaches batchThreshold rows, or when a scheduled check finds more than batchMaxDelay
 * milliseconds since the last flush. start must run before execute, and stop ends the thread
 * without flushing.
 */
package com.talletra.trail.db;

import com.talletra.trail.fields.Fields;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.Closure;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbVOBatchSplitter implements Closure {

	private static final Logger logger = LoggerFactory
			.getLogger(DbVOBatchSplitter.class);

	private String updateSql;

	private ScheduledExecutorService executorService = null;

	private List<Object[]> batchArgs = new LinkedList<Object[]>();

	/**
	 * start uses this as the check period; setting it afterwards changes only the age test in each
	 * check.
	 */
	private long batchMaxDelay = 5000L;

	private int batchThreshold = 100;

	/**
	 * Updated only by a flush of a non-empty list. With a 5000 ms delay and a threshold flush at
	 * t=0, a check at t=4000 skips, so rows can wait until the next check near t=9000.
	 */
	private long lastBatchExecutedTime = 0L;

	private DbVOAppender dbVOAppender;

	public long getBatchMaxDelay() {
		return batchMaxDelay;
	}

	public void setBatchMaxDelay(long batchMaxDelay) {
		this.batchMaxDelay = batchMaxDelay;
	}

	public int getBatchThreshold() {
		return batchThreshold;
	}

	public void setBatchThreshold(int batchThreshold) {
		this.batchThreshold = batchThreshold;
	}

	public DbVOAppender getDbVOAppender() {
		return dbVOAppender;
	}

	public void setDbVOAppender(DbVOAppender dbVOAppender) {
		this.dbVOAppender = dbVOAppender;
	}

	public void start() {
		StringBuilder insertSb = new StringBuilder();
		insertSb.append("insert into");
		insertSb.append(" CG_TBL_COM_BIZLOG");
		insertSb
				.append(" (ID, MODULE, OPERATETYPE, TARGETID, TARGETNAME, EVALEDTEXT, OPERATOR, INSERT_DATE)");
		insertSb
				.append(" values (CG_SEQ_BIZLOG_TRAIL_EVENT.nextval, ?, ?, ?, ?, ?, ?, ?)");
		this.updateSql = insertSb.toString();
		if (logger.isDebugEnabled()) {
			logger.debug("makeupSql:" + this.updateSql);
		}
		// One thread is what keeps the unsynchronized batchArgs and lastBatchExecutedTime
		// consistent.
		this.executorService = Executors.newScheduledThreadPool(1,
				new ThreadFactory() {
					public Thread newThread(Runnable r) {
						return new Thread(r, "DbVOBatchSplitter-thread");
					}
				});
		// The first check runs at once; later checks start batchMaxDelay after the previous one
		// finishes.
		this.executorService.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				if ((System.currentTimeMillis() - DbVOBatchSplitter.this.lastBatchExecutedTime) > DbVOBatchSplitter.this.batchMaxDelay) {
					DbVOBatchSplitter.this.doBatchUpdate();
				}
			}
		}, 0, this.batchMaxDelay, TimeUnit.MILLISECONDS);
	}

	public void stop() {
		this.executorService.shutdownNow();
	}

	private void doBatchUpdate() {
		if (!this.batchArgs.isEmpty()) {
			try {
				if (logger.isDebugEnabled()) {
					logger.debug("do batchUpdate" + batchArgs.size());
				}
				// The current list goes to the asynchronous writer, and a new list replaces it, so
				// rows added later never enter a list already being written.
				List<Object[]> args = this.batchArgs;
				this.dbVOAppender.recordVO(this.updateSql, args);
			} finally {
				// This runs even if recordVO throws, so those rows are dropped and not resent.
				batchArgs = new LinkedList<Object[]>();
				lastBatchExecutedTime = System.currentTimeMillis();
			}
		}
	}

	private void doMakeupBatchSQL(Fields vo) {
		int idx = 0;
		// Seven values fill the seven placeholders in order; ID comes from the sequence in the
		// SQL.
		Object[] values = new Object[7];
		String module = vo.getModule();
		values[idx++] = module;

		// Stored as the constant name, e.g. "CREATE", not the numeric id.
		String operateType = vo.getOperateType().name();
		values[idx++] = operateType;

		Object targetId = vo.getTargetId();
		// Only String ids are cut, to their first 32 characters, e.g. a 40-character id keeps 32;
		// other types pass through unchanged.
		values[idx++] = (targetId instanceof String ? (((String) targetId)
				.length() > 32 ? ((String) targetId).substring(0, 32)
				: targetId) : targetId);

		String targetName = vo.getTargetName();
		// targetName, evaledText and operator must be non-null, since length() is called on each;
		// they are cut to 128, 256 and 32 characters.
		values[idx++] = targetName.length() > 128 ? targetName
				.substring(0, 128) : targetName;

		String evaledText = vo.getEvaledText();
		values[idx++] = evaledText.length() > 256 ? evaledText
				.substring(0, 256) : evaledText;

		String operator = vo.getOperator();
		values[idx++] = operator.length() > 32 ? operator.substring(0, 32)
				: operator;

		values[idx++] = new Date();

		batchArgs.add(values);

		// With the default 100, the 100th row triggers an immediate flush on this same thread.
		if (this.batchArgs.size() >= this.batchThreshold) {
			this.doBatchUpdate();
		}
	}

	@Override
	public void execute(final Object vo) {
		// The cast and row building run on the worker thread, so a non-Fields argument fails
		// there, not in the caller.
		executorService.submit(new Runnable() {
			public void run() {
				doMakeupBatchSQL((Fields) vo);
			}
		});
	}
}
