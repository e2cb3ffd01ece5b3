/*
 * Starts the combo data classes at application start-up without blocking the caller.
 * asyncStartBiorim runs earlyLoading, which splits 56 getInstance calls into four phases. Each
 * phase is wrapped by SessionRunnableFactory and run on its own new thread. The four threads run
 * at the same time, so nothing orders the classes of one phase against those of another; within a
 * phase the calls run one after another. The static init flag is the only state kept, and it is
 * set once the threads are started, not once they finish.
 */
package com.belrorex.main;

import com.belrorex.common.tools.combos.ComboDaoDataBankOperationTypeSGA;
import com.belrorex.common.tools.combos.ComboDaoDataBankSGA;
import com.belrorex.common.tools.combos.ComboDaoDataCatBasicTreeLobSGA;
import com.belrorex.common.tools.combos.ComboDaoDataCatPreferedSupplierStrategySGA;
import com.belrorex.common.tools.combos.ComboDaoDataCatPricingRuleTypeSGA;
import com.belrorex.common.tools.combos.ComboDaoDataCatStickerSGA;
import com.belrorex.common.tools.combos.ComboDaoDataConnectorSGA;
import com.belrorex.common.tools.combos.ComboDaoDataCustLeaserSGA;
import com.belrorex.common.tools.combos.ComboDaoDataEmpUserPresentSGA;
import com.belrorex.common.tools.combos.ComboDaoDataEmpUserSGA;
import com.belrorex.common.tools.combos.ComboDaoDataFiaSatusSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuAccountCategorySGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuAccountEntitySGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuAccountSegmentSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuAccountSourceSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuAccountTypeSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuAppRoleSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuBuyOrderStatutSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuConcurrenceSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuCountrySGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuEmpSizingSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuEmpStatutSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuEventTypeAllSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuEventTypeCommentsSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuEventTypeIsComboSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuEventTypeOutlookSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuEventTypeSourcingSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuInvoiceStatutSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuLogonGroupSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuLostReasonSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuMacroNafSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuNafSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuOrderStatutSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuPaymentModeSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuPaymentStatusSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuPaymentTermDelaySGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuPaymentTermSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuPaymentTriggerSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuPhoneTypeSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuProbabilitySGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuProductTypeSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuProjectStatutSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuReoccurPeriodSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuRoleSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuServiceSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuSourceSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuSubscriptionPeriodSGA;
import com.belrorex.common.tools.combos.ComboDaoDataLuTitleSGA;
import com.belrorex.common.tools.combos.ComboDaoDataManufacturerSGA;
import com.belrorex.common.tools.combos.ComboDaoDataMarketMarcomDrtfSGA;
import com.belrorex.common.tools.combos.ComboDaoDataMarketMarcomdrtfGroupTypeSGA;
import com.belrorex.common.tools.combos.ComboDaoDataOwnerSGA;
import com.belrorex.common.tools.combos.ComboDaoDataSalesRepSGA;
import com.belrorex.common.tools.combos.ComboDaoDataSiteShopAccountSGA;
import com.belrorex.common.tools.combos.ComboDaoDataSupplierSGA;
import com.belrorex.common.tools.combos.ComboDaoDataVatSGA;
import com.belrorex.common.utils.SessionRunnable;
import com.belrorex.common.utils.SessionRunnableFactory;

import org.apache.log4j.Logger;

/**
 * Holds only static members and has a private constructor, so it is used through its static
 * methods and never instantiated.
 */
public class StartUpLoading {

	/**
	 * Becomes true when asyncStartBiorim has started the loading threads; true does not mean the
	 * combos have finished loading.
	 */
	private static boolean init = false;
	private static final Logger logger = Logger.getLogger(StartUpLoading.class);

	/**
	 * Constructor.
	 */
	private StartUpLoading() {
		// Constructor Of StartUpLoading ...
	}

	/**
	 * Returns as soon as the four phase threads are started, so the caller's thread is not held up
	 * by the loading. Each call starts four new threads, whether or not init is already true.
	 */
	public static void asyncStartBiorim() {
		earlyLoading();
		// Runs right after earlyLoading returns, usually while the phase threads are still
		// working.
		init = true;
	}

	/**
	 * early loading.
	 */
	@SuppressWarnings("boxing")
	private static void earlyLoading() {

		// Charge les combos dans la session, chaque phase dans son propre thread.
		Runnable r1 = SessionRunnableFactory
				.createSessionRunnable(new SessionRunnable() {
					// runInSession holds the work of phase 1; createSessionRunnable turns it into
					// the Runnable that the new thread runs.
					@Override
					public void runInSession() {
						// Logged at warn level, so the start and end of each phase still show when
						// the log threshold is set to warn.
						logger.warn("Loading ComboDatas Phase 1 ...");
						// Each getInstance is called only for its effect, and its result is
						// dropped. The 13 calls of this phase run in this order on one thread.
						ComboDaoDataBankOperationTypeSGA.getInstance();
						ComboDaoDataBankSGA.getInstance();
						ComboDaoDataCatBasicTreeLobSGA.getInstance();
						ComboDaoDataCatPreferedSupplierStrategySGA.getInstance();
						ComboDaoDataCatPricingRuleTypeSGA.getInstance();
						ComboDaoDataCustLeaserSGA.getInstance();
						ComboDaoDataEmpUserSGA.getInstance();
						ComboDaoDataEmpUserPresentSGA.getInstance();
						ComboDaoDataFiaSatusSGA.getInstance();
						ComboDaoDataLuAccountCategorySGA.getInstance();
						ComboDaoDataLuAccountEntitySGA.getInstance();
						ComboDaoDataLuAccountSegmentSGA.getInstance();
						ComboDaoDataLuSubscriptionPeriodSGA.getInstance();
						// Logged only when all 13 calls above returned; an exception from any of
						// them ends this phase before this line.
						logger.warn("Loading ComboDatas Phase 1 Loaded.");
					}
				});
		// The thread is started at once and no reference to it is kept, so nothing waits for it or
		// joins it.
		new Thread(r1).start();

		// Phase 2 makes 16 calls and runs alongside phase 1, so its classes may start before or
		// after those of phase 1.
		Runnable r2 = SessionRunnableFactory
				.createSessionRunnable(new SessionRunnable() {
					@Override
					public void runInSession() {
						logger.warn("Loading ComboDatas Phase 2 ...");
						ComboDaoDataLuAccountSourceSGA.getInstance();
						ComboDaoDataLuAccountTypeSGA.getInstance();
						ComboDaoDataLuAppRoleSGA.getInstance();
						ComboDaoDataLuBuyOrderStatutSGA.getInstance();
						ComboDaoDataLuConcurrenceSGA.getInstance();
						ComboDaoDataLuCountrySGA.getInstance();
						ComboDaoDataLuEmpSizingSGA.getInstance();
						ComboDaoDataLuEmpStatutSGA.getInstance();
						ComboDaoDataLuEventTypeAllSGA.getInstance();
						ComboDaoDataLuEventTypeCommentsSGA.getInstance();
						ComboDaoDataLuEventTypeIsComboSGA.getInstance();
						ComboDaoDataLuEventTypeOutlookSGA.getInstance();
						ComboDaoDataLuEventTypeSourcingSGA.getInstance();
						ComboDaoDataLuInvoiceStatutSGA.getInstance();
						ComboDaoDataLuLogonGroupSGA.getInstance();
						ComboDaoDataLuProductTypeSGA.getInstance();
						logger.warn("Loading ComboDatas Phase 2 Loaded.");
					}
				});
		new Thread(r2).start();

		// Phase 3 makes 12 calls on a third thread, in the same way as the two phases before it.
		Runnable r3 = SessionRunnableFactory
				.createSessionRunnable(new SessionRunnable() {
					@Override
					public void runInSession() {
						logger.warn("Loading ComboDatas Phase 3 ...");
						ComboDaoDataLuLostReasonSGA.getInstance();
						ComboDaoDataLuMacroNafSGA.getInstance();
						ComboDaoDataLuNafSGA.getInstance();
						ComboDaoDataLuOrderStatutSGA.getInstance();
						ComboDaoDataLuPaymentModeSGA.getInstance();
						ComboDaoDataLuPaymentStatusSGA.getInstance();
						ComboDaoDataLuPaymentTermDelaySGA.getInstance();
						ComboDaoDataLuPaymentTermSGA.getInstance();
						ComboDaoDataLuPaymentTriggerSGA.getInstance();
						ComboDaoDataLuPhoneTypeSGA.getInstance();
						ComboDaoDataLuProbabilitySGA.getInstance();
						ComboDaoDataMarketMarcomdrtfGroupTypeSGA.getInstance();
						logger.warn("Loading ComboDatas Phase 3 Loaded.");
					}
				});
		new Thread(r3).start();

		// Phase 4 makes the last 15 calls, bringing the total over the four phases to 56.
		Runnable r4 = SessionRunnableFactory
				.createSessionRunnable(new SessionRunnable() {
					@Override
					public void runInSession() {
						logger.warn("Loading ComboDatas Phase 4 ...");
						ComboDaoDataLuProjectStatutSGA.getInstance();
						ComboDaoDataLuReoccurPeriodSGA.getInstance();
						ComboDaoDataLuRoleSGA.getInstance();
						ComboDaoDataLuServiceSGA.getInstance();
						ComboDaoDataLuSourceSGA.getInstance();
						ComboDaoDataLuTitleSGA.getInstance();
						ComboDaoDataManufacturerSGA.getInstance();
						ComboDaoDataOwnerSGA.getInstance();
						ComboDaoDataSalesRepSGA.getInstance();
						ComboDaoDataSiteShopAccountSGA.getInstance();
						ComboDaoDataSupplierSGA.getInstance();
						ComboDaoDataConnectorSGA.getInstance();
						ComboDaoDataMarketMarcomDrtfSGA.getInstance();
						ComboDaoDataVatSGA.getInstance();
						ComboDaoDataCatStickerSGA.getInstance();
						logger.warn("Loading ComboDatas Phase 4 Loaded.");
					}
				});
		// After this start, earlyLoading returns while all four phases may still be running.
		new Thread(r4).start();

	}

}
