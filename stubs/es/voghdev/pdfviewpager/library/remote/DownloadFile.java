// Stand-in for PdfViewPager's download contract (es.voghdev.pdfviewpager), which is not served here.
// Holds only the Listener the app implements; RemotePDFViewPager reports to it.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
