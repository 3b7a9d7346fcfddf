package app.mapping;

import core.ReaderFoundEvent;

import com.telmerex.mobile.sdk.runtime.model.ReaderFoundReportType;

/**
 * Maps SDK reader found events to reader found reports.
 */
public class ReaderFoundReportMapper {

    /**
     * Convert a SDK Reader Found Report to a mobile reader found report.
     *
     * @param readerFoundReport to convert.
     * @return the converted SDK Reader Found Report, or null if its type is neither connectable nor sleep.
     */
    public static ReaderFoundReport convertReaderFound(ReaderFoundEvent readerFoundReport){

        ReaderFoundReport mappedReaderFoundReport = new ReaderFoundReport();

        ReaderFoundReportType mobileReportType;
        // Only CONNECTABLE and SLEEP map. Any other type returns null and discards the report
        // allocated above, so callers must check for null.
        if(readerFoundReport.getType().equals(ReaderFoundEvent.Type.CONNECTABLE)){
            mobileReportType = ReaderFoundReportType.CONNECTABLE;
        }
        else if(readerFoundReport.getType().equals(ReaderFoundEvent.Type.SLEEP)){
            mobileReportType = ReaderFoundReportType.SLEEP;
        }
        else{
            return null;
        }

        // The data array and the device are passed on by reference, not copied.
        mappedReaderFoundReport.setReport(mobileReportType, readerFoundReport.getData(), readerFoundReport.getRssi(), readerFoundReport.getCount(), readerFoundReport.isFlag(), readerFoundReport.getTimestamp(), readerFoundReport.getReaderUuid(), readerFoundReport.getDevice());

        return mappedReaderFoundReport;
    }

}
