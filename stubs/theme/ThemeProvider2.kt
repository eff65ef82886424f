// Stand-in for the RuStore SDK's payment-sheet theme provider (ru.rustore.sdk, served only by RuStore's own
// repository); the app passes none.
package theme

interface ThemeProvider2
