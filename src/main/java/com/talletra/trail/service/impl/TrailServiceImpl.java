/*
 * Runs trail logging around a method call. begin and end put the argument array into the context
 * under "args" and run the configured script. eval renders the module, text, target id and target
 * name templates against that context, then fills a DefaultFields with them plus the operate type
 * and the current username. It passes that object to each registered appender in list order. All
 * three methods catch any Throwable and only log it, so a failure never reaches the caller.
 */
package com.talletra.trail.service.impl;

import com.talletra.trail.appender.Appender;
import com.talletra.trail.authority.PassportUtils;
import com.talletra.trail.config.TrailConfig;
import com.talletra.trail.fields.DefaultFields;
import com.talletra.trail.scripts.ScriptUtil;
import com.talletra.trail.service.TrailService;
import com.talletra.trail.text.TextRender;
import com.talletra.trail.text.velocity.VelocityTextRender;
import com.talletra.trail.util.StringUtil;
import com.talletra.trail.util.TrailConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 日志服务实现
 */
public class TrailServiceImpl implements TrailService {
	private static final Log log = LogFactory.getLog(TrailServiceImpl.class); 
	/**
	 * setAppenders stores the caller's list itself, so later changes to that list also change
	 * which appenders eval calls.
	 */
	private List<Appender> appenders = new ArrayList<Appender>();
	/**
	 * Defaults to the Velocity renderer, and setTextRender swaps it for all later calls.
	 */
	private TextRender textRender = new VelocityTextRender();

	public TrailServiceImpl()
	{
	}

	public void begin(TrailConfig trailConfig, Object target, Object[] arguments, Map<String, Object> trailContext) {
		try {
			String beginScript = trailConfig.begin();
			// The arguments go in before the script runs so the script can read them from the
			// context. Any earlier "args" entry is overwritten.
			trailContext.put(TrailConstants.ARG_STRING, arguments);
			ScriptUtil.execute(beginScript, target, arguments, trailContext);
		} catch (Throwable t) {
			log.error("trail调用begin失败", t);
		}
	}
	
	public void end(TrailConfig trailConfig, Object target, Object[] arguments, Map<String, Object> trailContext) {
		try {
			String endScript = trailConfig.end();
			trailContext.put(TrailConstants.ARG_STRING, arguments);
			ScriptUtil.execute(endScript, target, arguments, trailContext);
		} catch (Throwable t) {
			log.error("trail调用end失败", t);
		}
	}

	public void eval(TrailConfig trailConfig, Object target, Object[] arguments, Map<String, Object> trailContext) {
		// 把公用的上下文变量加到trailContext, 给evalText用
		try {
			trailContext.put(TrailConstants.ARG_STRING, arguments);
			DefaultFields fields = new DefaultFields();
			String module = trailConfig.module();
			String toEvalText = trailConfig.evalText();
			String targetId = trailConfig.targetId();
			String targetName = trailConfig.targetName();
			// A value stays an empty string when StringUtil reports its template empty. In that
			// case the renderer is not called for it, and appenders get "" rather than null for
			// these four fields.
			String evaledText = "";
			if (!StringUtil.isEmpty(toEvalText)) {
				evaledText = textRender.render(toEvalText, trailContext);
			}
			String moduleValue = "";
			if (!StringUtil.isEmpty(module)) {
				moduleValue = textRender.render(module, trailContext);
			}
			String targetIdValue = "";
			if (!StringUtil.isEmpty(targetId)) {
				targetIdValue = textRender.render(targetId, trailContext);
			}
			String targetNameValue = "";
			if (!StringUtil.isEmpty(targetName)) {
				targetNameValue = textRender.render(targetName, trailContext);
			}
			
			fields.setEvaledText(evaledText);
			fields.setOperateType(trailConfig.operateType());
			fields.setModule(moduleValue);
			// The target id is stored as rendered text, not as a number.
			fields.setTargetId(targetIdValue);
			fields.setTargetName(targetNameValue);
			// The operator is read from PassportUtils at the moment eval runs.
			fields.setOperator(PassportUtils.getCurrentUsername());
			// The single catch wraps the whole loop, so if one appender throws, the appenders
			// after it in the list are skipped for this call.
			for(Appender appender : this.appenders) {
				appender.append(fields);
			}
		} catch (Throwable t) { // 调用日志出错，不影响正常功能流程
			log.error("trail调用eval失败", t);
		}
	}
	
	public void addAppender(Appender appender) {
		this.appenders.add(appender); 
	}

	public TextRender getTextRender() {
		return textRender;
	}

	public void setTextRender(TextRender textRender) {
		this.textRender = textRender;
	}
	public List<Appender> getAppenders() {
		return appenders;
	}
	public void setAppenders(List<Appender> appenders) {
		this.appenders = appenders;
	}
	
}
