/*
 * Runs batch inserts off the caller's thread. recordVO queues one JDBC batchUpdate on a single
 * worker thread, so batches run one at a time in submission order. A counter tracks how many
 * batches are still pending, for debug logging. A failed batch is logged and not retried, and
 * destroy stops the worker.
 */
package com.talletra.trail.db;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

public class DbVOAppender {

	private static final Logger logger = LoggerFactory
			.getLogger(DbVOAppender.class);

	private ExecutorService exec = Executors.newSingleThreadExecutor();

	private SimpleJdbcTemplate simpleJdbcTemplate;

	private AtomicInteger appendTaskCount = new AtomicInteger(0);

	public void setSimpleJdbcTemplate(SimpleJdbcTemplate simpleJdbcTemplate) {
		this.simpleJdbcTemplate = simpleJdbcTemplate;
	}

	public void recordVO(final String updateSql, final List<Object[]> args) {
		// An empty list or null SQL logs an error and queues nothing; args itself must be non-null
		// because both branches read its size.
		if (args.size() > 0 && null != updateSql) {
			this.appendTaskCount.incrementAndGet();
			exec.submit(new Runnable() {
				public void run() {
					try {
						simpleJdbcTemplate.batchUpdate(updateSql, args);
					} catch (Exception e) {
						logger.error("batchUpdate JDBC Error:", e);
					}
					// The decrement follows the catch, so failed batches also count as finished.
					int count = appendTaskCount.decrementAndGet();
					if (logger.isDebugEnabled()) {
						logger.debug("Pending Append Task Count : " + count);
					}
				}
			});
		} else {
			logger.error("updateSql : " + updateSql + ", args size : "
					+ args.size());
		}
	}

	public void destroy() {
		// shutdownNow interrupts a running batch and returns queued ones unexecuted, and that
		// returned list is ignored, so those rows are never written.
		exec.shutdownNow();
	}
}
